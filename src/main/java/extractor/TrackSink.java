package extractor;

/** Receives the sample bytes of one track. */
public interface TrackSink {
    void sampleData(byte[] data, int offset, int length);
}
