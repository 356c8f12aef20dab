// Stand-in for a camera frame's image proxy (camera devices can't run here): a frame of the given
// size showing the listed codes (raw value and box in frame pixels).
package C;

import android.media.Image;

import java.util.List;

public class x0_2 {
    public final int Y, X;
    public final List<c4.f_2> codes;
    public boolean closed;
    public final Image image = new Image() {
        public int getFormat() { return 35; }
        public int getWidth() { return Y; }
        public int getHeight() { return X; }
        public long getTimestamp() { return 0; }
        public int getTransform() { return 0; }
        public int getScalingMode() { return 0; }
        // This image has no planes, so no pixels can be read from it, unlike a real camera Image.
        public Plane[] getPlanes() { return new Plane[0]; }
        public void close() { }
    };

    public x0_2(int width, int height, List<c4.f_2> codes) {
        Y = width;
        X = height;
        this.codes = codes;
    }

    public void close() {
        closed = true;
    }
}
