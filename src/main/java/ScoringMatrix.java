import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * This class stores a scoring matrix file in a hashmap.
 *
 */
public class ScoringMatrix {
    /**
     * The outer key is the first symbol of a row and the inner key is the header symbol of a
     * column, so getScore(a, b) reads row a, column b, and the table need not be symmetric.
     */
    private final HashMap<Character, HashMap<Character, Integer>> scoringMatrix;

    public ScoringMatrix(String filePath) throws IOException {
        this.scoringMatrix = new HashMap<>();
        // Tab-separated file: the first line is the header, and each later line is a row label
        // followed by scores.
        try (BufferedReader bf = new BufferedReader(new FileReader(filePath))) {

            boolean isHeader = true;
            String[] headerEntries = {};
            String line = bf.readLine();
            String[] lineContent = line.split("\t");

            while (line != null) {
                lineContent = line.split("\t");

                if (isHeader) {
                    headerEntries = line.split("\t");
                    isHeader = false;
                } else {
                    char firstSymbol = lineContent[0].charAt(0);
                    for (int i = 1; i < lineContent.length; i++) {
                        // Only the first character of each label counts, and header entry 0 is the
                        // corner cell, which is skipped. A row with more cells than the header
                        // throws.
                        char secondSymbol = headerEntries[i].charAt(0);
                        if (!scoringMatrix.containsKey(firstSymbol)) {
                            scoringMatrix.put(firstSymbol, new HashMap<>());
                        }
                        // Cells must parse as integers. A repeated row label overwrites earlier
                        // scores for the same columns.
                        scoringMatrix.get(firstSymbol).put(secondSymbol, Integer.valueOf(lineContent[i]));
                    }
                }
                line = bf.readLine();
            }
        }
    }

    /**
     * Returns the score stored for the given character combination in the scoring matrix.
     *
     * @param a the first character
     * @param b the second character
     * @return the corresponding score from the scoring matrix
     * @throws Exception if the requested combination is not stored in the scoring matrix an exception is thrown
     */
    public Integer getScore(char a, char b) throws Exception {
        try {
            // A row symbol missing from the table makes get(a) null, and a missing column makes
            // get(b) null, so intValue() throws; either exception is rethrown with the pair in its
            // message.
            return scoringMatrix.get(a).get(b).intValue();
        } catch (Exception e) {
            throw new Exception("The requested entry (" + a + ", " + b + ") is not stored in this scoring matrix.");
        }
    }
}
