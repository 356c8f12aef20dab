package source;

import extractor.TrackSink;

import java.io.ByteArrayOutputStream;

/** The sample queue of one track. */
public class SampleBuffer implements TrackSink {
    public final ByteArrayOutputStream samples = new ByteArrayOutputStream();

    @Override
    public void sampleData(byte[] data, int offset, int length) {
        samples.write(data, offset, length);
    }
}
