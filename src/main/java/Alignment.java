/**
 * An Alignment object represents a pairwise alignment between two sequence. It consist of the score of the alignment
 * and the two aligned sequences.
 *
 *
 * @param score The score of the corresponding alignment of the two sequences.
 * @param sequence1 The first sequence.
 * @param sequence2 The second sequence.
 */
public record Alignment (int score, String sequence1, String sequence2) {
}
