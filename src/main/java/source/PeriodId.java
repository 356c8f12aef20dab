/*
 * Record pairing a window index with a long sequence value.
 */
package source;

public record PeriodId(int windowIndex, long sequence) {
}
