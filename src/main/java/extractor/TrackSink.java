package extractor;

/** Receives the sample bytes of one track. */
public interface TrackSink {
}
