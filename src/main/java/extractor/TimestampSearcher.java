/*
 * Implementations answer with SearchResult type codes; NO_RESULT covers the case where no
 * timestamp was found.
 */
package extractor;

/** Format-specific part of a binary-search seek: one probe per call, writeEndMarker when the seek ends. */
public interface TimestampSearcher {
    SearchResult findSeekPosition(SeekInput input, long targetTimestampUs);

    void writeEndMarker();
}
