import java.util.ArrayList;
import java.util.List;

/**
 * A short example: loads the scoring matrix beside this file, aligns two sequences and merges two profiles.
 * Run from the project's root after `mvn -q compile`: java -cp target/classes example/Example.java
 */
public class Example {
    /**
     * Prints a score, a pairwise alignment and a merged profile.
     *
     * @param args not used
     * @throws Exception if the matrix can't be read or a symbol is not in it
     */
    public static void main(String[] args) throws Exception {
        String matrixPath = "example/dna.tsv";
        ScoringMatrix matrix = new ScoringMatrix(matrixPath);
        System.out.println("Score of (A, C): " + matrix.getScore('A', 'C'));

        Alignment alignment = NeedlemanWunsch.alignSequences(matrix, 2, "GATTACA", "GATACA", false);
        System.out.println("Alignment score: " + alignment.score());
        System.out.println(alignment.sequence1());
        System.out.println(alignment.sequence2());

        ArrayList<String> profile1 = new ArrayList<>(List.of("ACGT", "AC-T"));
        ArrayList<String> profile2 = new ArrayList<>(List.of("AGT", "TGT"));
        System.out.println("Merged profile:");
        for (String row : new ProfileAlignment(matrixPath, 2).alignProfiles(profile1, profile2)) {
            System.out.println(row);
        }
    }
}
