package extractor;

/** Accepts and drops every sample. */
public class DiscardingTrackSink implements TrackSink {
}
