/*
 * An immutable search outcome: a type code, with the timestamp and byte position it applies to.
 */
package extractor;

/** 0: position found; -1: target before this range; -2: target after it; -3: no timestamp found. */
public class SearchResult {
    /**
     * A shared result of type -3 with byte position -1.
     */
    public static final SearchResult NO_RESULT = new SearchResult(-3, -9223372036854775807L, -1);

    public final int type;
    public final long timestampUs;
    public final long bytePosition;

    public SearchResult(int type, long timestampUs, long bytePosition) {
        this.type = type;
        this.timestampUs = timestampUs;
        this.bytePosition = bytePosition;
    }
}
