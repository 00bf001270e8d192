/**
 * This class implements the Needleman-Wunsch algorithm for global pairwise sequence alignment.
 *
 */
public class NeedlemanWunsch {
    /**
     * Aligns two sequences using the Needleman-Wunsch algorithm.
     *
     * @param scoringMatrix the scoring matrix
     * @param gapPenalty the gap penalty
     * @param s1 the first sequence
     * @param s2 the second sequence
     * @param altGap use a different identifier for gaps that occur during the alignment of profiles (underscore '_' instead of dash '-')
     * @return an Alignment object containing the score and the aligned sequences
     * @throws Exception if characters that are not covered by the given scoring matrix have to be aligned, an exception
     *                   is thrown
     */
    public static Alignment alignSequences(ScoringMatrix scoringMatrix, int gapPenalty, String s1, String s2, boolean altGap) throws Exception {
        // Input sequences to character arrays
        char[] sequence1 = s1.toCharArray();
        char[] sequence2 = s2.toCharArray();

        // Initialise
        int rowCount = sequence1.length + 1;
        // One extra row and column hold the score of a prefix aligned against nothing, so an empty
        // sequence still gives a matrix with one row or one column.
        int columnCount = sequence2.length + 1;
        int[][] alignmentMatrix = new int[rowCount][columnCount];
        char[][] tracebackMatrix = new char[rowCount][columnCount];

        // Initialise the first row and column of the alignment matrix and the corresponding traceback matrix
        alignmentMatrix[0][0] = 0;
        // 'e' is written only in this cell, and the traceback loop stops only when it reaches it.
        tracebackMatrix[0][0] = 'e';
        for (int i = 1; i < rowCount; i++) {
            // Leading gaps cost gapPenalty each, e.g. gapPenalty 2 at i = 3 gives -6. The 'u'
            // column and the 'l' row steer any traceback that reaches an edge down to the origin.
            alignmentMatrix[i][0] = -gapPenalty * i;
            tracebackMatrix[i][0] = 'u';
        }
        for (int j = 1; j < columnCount; j++) {
            alignmentMatrix[0][j] = -gapPenalty * j;
            tracebackMatrix[0][j] = 'l';
        }
        char tracebackDirection = 'x';

        // Fill the alignment matrix and the corresponding traceback matrix
        for (int i = 1; i < rowCount; i++) {
            for (int j = 1; j < columnCount; j++) {
                // Compute three possible scores: inDel character 1 (go left), inDel character 2 (go up),
                // match/mismatch character 1 and character 2 (go diagonally)

                int maxScore = Integer.MIN_VALUE;

                int score = alignmentMatrix[i][j - 1] - gapPenalty; // inDel character 1
                // Starting from Integer.MIN_VALUE, the first candidate always wins. The strict >
                // keeps the earlier candidate on ties, so left beats up and up beats diagonal.
                if (score > maxScore) {
                    maxScore = score;
                    tracebackDirection = 'l';
                }
                score = alignmentMatrix[i - 1][j] - gapPenalty; // inDel character 2
                if (score > maxScore) {
                    maxScore = score;
                    tracebackDirection = 'u';
                }
                // Throws if the pair is not in the scoring matrix. A '-' already in an input
                // sequence is scored as a gap instead.
                score = alignmentMatrix[i - 1][j - 1] + scoreCharacters(sequence1[i - 1], sequence2[j - 1], scoringMatrix, gapPenalty); // (mis)match characters
                if (score > maxScore) {
                    maxScore = score;
                    tracebackDirection = 'd';
                }

                // Save maximum score and corresponding traceback instruction
                alignmentMatrix[i][j] = maxScore;
                tracebackMatrix[i][j] = tracebackDirection;
            }
        }

        // Traceback

        boolean proceed = true;
        int ai = rowCount - 1;
        int aj = columnCount - 1;
        StringBuilder sequence1Aligned = new StringBuilder();
        StringBuilder sequence2Aligned = new StringBuilder();

        while (proceed) {
            int nextChar = tracebackMatrix[ai][aj];

            // Every cell holds 'd', 'l', 'u' or 'e', and each move lowers ai, aj or both, so the
            // walk always ends at [0][0].
            switch (nextChar) {
                case 'd' -> { // Match or mismatch
                    sequence1Aligned.append(sequence1[ai - 1]);
                    sequence2Aligned.append(sequence2[aj - 1]);
                    ai--;
                    aj--;
                }
                case 'l' -> { // Insertion (go left)
                    if (altGap) {
                        // The underscore lets the profile code tell gaps made here apart from '-'
                        // already present in its sequences.
                        sequence1Aligned.append("_");
                    } else {
                        sequence1Aligned.append("-");
                    }
                    sequence2Aligned.append(sequence2[aj - 1]);
                    aj--;
                }
                case 'u' -> { // Deletion (go up)
                    sequence1Aligned.append(sequence1[ai - 1]);
                    if (altGap) {
                        sequence2Aligned.append("_");
                    } else {
                        sequence2Aligned.append("-");
                    }
                    ai--;
                }
                case 'e' -> proceed = false; // Stop
            }
        }
        // Characters were appended from the end backwards, hence the reverse. The alignment score
        // is the bottom-right cell.
        return new Alignment(alignmentMatrix[rowCount - 1][columnCount - 1], sequence1Aligned.reverse().toString(), sequence2Aligned.reverse().toString());
    }

    /**
     * Compute the score of two characters based on the specified scoring matrix.
     *
     * @param c1 the first character
     * @param c2 the second character
     * @param scoringMatrix the scoring matrix
     * @param gapPenalty the gap penalty
     * @return the score of the two characters
     * @throws Exception if characters that are not covered by the given scoring matrix have to be aligned, an exception
     *                   is thrown
     */
    private static int scoreCharacters(char c1, char c2, ScoringMatrix scoringMatrix, int gapPenalty) throws Exception {
        // Sequences from earlier profile merges contain '-', so gap symbols are scored here
        // without the matrix. Two gaps cost 0, and one gap costs the gap penalty, the same as an
        // inDel step.
        if (c1 != '-' && c2 != '-') {
            return scoringMatrix.getScore(c1, c2);
        }
        else if (c1 == '-' && c2 == '-') {
            return 0; // No score attached to no sequence at all
        } else {
            return -gapPenalty;
        }
    }


}
