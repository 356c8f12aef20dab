package decoder;

/** Audio decoder counters; no media is decoded, so they stay empty. */
public class DecoderStats {
}
