import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests the three jobs of the library (load a scoring matrix, align two sequences, merge two profiles) and their
 * error paths, through a small DNA matrix that is not symmetric: (A, C) scores 1 and (C, A) scores -3.
 */
class AlignmentJobsTest {
    @TempDir
    static Path folder;
    static String matrixPath;
    static ScoringMatrix matrix;

    @BeforeAll
    static void writeMatrix() throws Exception {
        Path file = folder.resolve("dna.tsv");
        Files.writeString(file, "x\tA\tC\tG\tT\n"
                + "A\t2\t1\t-1\t-1\n"
                + "C\t-3\t2\t-1\t-1\n"
                + "G\t-1\t-1\t2\t-1\n"
                + "T\t-1\t-1\t-1\t2\n");
        matrixPath = file.toString();
        matrix = new ScoringMatrix(matrixPath);
    }

    @Test
    void scoreReadsRowThenColumn() throws Exception {
        assertEquals(1, matrix.getScore('A', 'C'));
        assertEquals(-3, matrix.getScore('C', 'A'));
    }

    @Test
    void missingRowOrColumnThrowsNamingThePair() {
        Exception row = assertThrows(Exception.class, () -> matrix.getScore('N', 'A'));
        assertEquals("The requested entry (N, A) is not stored in this scoring matrix.", row.getMessage());
        // The symbol missing in the second sequence is looked up as a column.
        Exception column = assertThrows(Exception.class,
                () -> NeedlemanWunsch.alignSequences(matrix, 1, "ACGT", "AGN", false));
        assertEquals("The requested entry (A, N) is not stored in this scoring matrix.", column.getMessage());
    }

    @Test
    void alignsTwoSequencesWithDashOrUnderscoreGaps() throws Exception {
        assertEquals(new Alignment(4, "ACGT", "A-GT"), NeedlemanWunsch.alignSequences(matrix, 2, "ACGT", "AGT", false));
        assertEquals(new Alignment(4, "ACGT", "A_GT"), NeedlemanWunsch.alignSequences(matrix, 2, "ACGT", "AGT", true));
    }

    @Test
    void mergesProfilesGuidedByTheirFirstSequences() throws Exception {
        // The '-' already in profile1 is scored as a gap, not looked up in the matrix.
        ArrayList<String> profile1 = new ArrayList<>(List.of("A-CGT", "AT-GT"));
        ArrayList<String> profile2 = new ArrayList<>(List.of("AGT", "TGT"));
        assertEquals(List.of("A-CGT", "AT-GT", "A--GT", "T--GT"),
                new ProfileAlignment(matrixPath, 2).alignProfiles(profile1, profile2));
    }

    @Test
    void emptyProfileThrows() {
        ArrayList<String> profile = new ArrayList<>(List.of("ACGT"));
        Exception e = assertThrows(Exception.class,
                () -> new ProfileAlignment(matrixPath, 2).alignProfiles(profile, new ArrayList<>()));
        assertEquals("The specified alignment profiles have to contain at least one sequence.", e.getMessage());
    }
}
