package extractor;

/** Accepts and drops every sample. */
public class DiscardingTrackSink implements TrackSink {
    @Override
    public void sampleData(byte[] data, int offset, int length) {
    }
}
