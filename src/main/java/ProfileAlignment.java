import java.io.IOException;
import java.util.ArrayList;

public class ProfileAlignment {
    private final ScoringMatrix scoringMatrix;
    private final int gapPenalty;

    public ProfileAlignment(String scoringMatrixPath, int gapPenalty) throws IOException {
        scoringMatrix = new ScoringMatrix(scoringMatrixPath);
        this.gapPenalty = gapPenalty;
    }

    /**
     * Align two profiles using the Needleman-Wunsch algorithm. The algorithm takes the first sequences of each profile
     * and aligns them. Any gaps that are introduced in order to align these two sequences are also introduced at the
     * respective indices in the other sequences. Therefore, the two aligned profiles of arbitrary size will have the
     * same size as a result.
     *
     * @param profile1 the first profile
     * @param profile2 the second profile
     * @return an ArrayList containing the aligned profile
     * @throws Exception if characters that are not covered by the Scoring Matrix have to be aligned, an exception
     *                   is thrown
     */
    public ArrayList<String> alignProfiles(ArrayList<String> profile1, ArrayList<String> profile2) throws Exception {

        // Both profiles need a first sequence to guide the alignment, since get(0) would otherwise
        // fail.
        if (profile1.size() == 0 || profile2.size() == 0) {
            throw new Exception("The specified alignment profiles have to contain at least one sequence.");
        }

        // Only these first sequences are scored. The others just receive the same gaps, so each
        // sequence of a profile is expected to be as long as its first.
        String s1 = profile1.get(0);
        String s2 = profile2.get(0);

        // Align the first sequences
        Alignment aln = NeedlemanWunsch.alignSequences(scoringMatrix, gapPenalty, s1, s2, true);
        String a1 = aln.sequence1();
        String a2 = aln.sequence2();

        // Search for the indices of gaps in the aligned sequences
        ArrayList<Integer> gapIndices1 = indicesOf('_', a1);
        ArrayList<Integer> gapIndices2 = indicesOf('_', a2);

        // Add in all the gaps to the corresponding profile
        ArrayList<String> combinedProfile = new ArrayList<>();
        // Rows of profile1 come first, followed by those of profile2, all with the aligned length.
        combinedProfile.addAll(addGapsToProfile(profile1, gapIndices1));
        combinedProfile.addAll(addGapsToProfile(profile2, gapIndices2));

        return combinedProfile;
    }

    /**
     * Find the indices of all occurrences of a given char in a given string.
     *
     * @param c the char to be found
     * @param s the string to find the char in
     * @return an ArrayList containing all the indices of the char
     */
    private ArrayList<Integer> indicesOf(char c, String s) {
        ArrayList<Integer> indices = new ArrayList<>();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == c) {
                indices.add(i);
            }
        }
        return indices;
    }

    /**
     * Add gaps at the specified indices in each of the sequences of the given profile. Use an underscore character for
     * the gaps by default, as this will mimic the behaviour of the Needleman-Wunsch algorithm.
     *
     * @param profile the profile
     * @param indices the indices at which gaps have to be inserted
     * @return an ArrayList containing each of the sequences after gap insertion
     */
    private ArrayList<String> addGapsToProfile(ArrayList<String> profile, ArrayList<Integer> indices) {
        ArrayList<String> newProfile = new ArrayList<>();
        ArrayList<StringBuilder> newProfileBuilder = new ArrayList<>();
        for (String s : profile) {
            newProfileBuilder.add(new StringBuilder(s));
        }

        // Add all gaps to all sequences
        for (Integer i : indices) {
            for (StringBuilder stringBuilder : newProfileBuilder) {
                // Inserting in ascending order rebuilds the aligned layout: with s = "AC" and
                // indices [1, 3], "AC" becomes "A_C" and then "A_C_". An index beyond a shorter
                // sequence's length throws.
                stringBuilder.insert(i, "_");
            }
        }

        // convert stringBuilders back to string and return
        for (StringBuilder stringBuilder : newProfileBuilder) {
            // Gaps revert to '-', so in the next merge '_' again marks only newly inserted gaps.
            newProfile.add(stringBuilder.toString().replace('_', '-'));
        }

        return newProfile;
    }


}
