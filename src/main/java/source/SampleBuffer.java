package source;

import extractor.TrackSink;

/** The sample queue of one track. */
public class SampleBuffer implements TrackSink {
}
