// Stand-in for the barcode scanner's frame analyzer (outside code), with a plain stand-in detector:
// it finds the codes a frame shows whose box overlaps the frame.
package E4;

import android.graphics.Rect;

import java.util.*;

public class l_2 {
    public interface Callback {
        void d(List barcodes, Object image, Integer width, Integer height);
    }

    public final Callback c;
    public F4.c_2 o = F4.c_2.NORMAL;
    public List k, n;
    public boolean q;

    public l_2(Callback callback) {
        c = callback;
    }

    public void analyze(C.x0_2 frame) {
        List found = new ArrayList();
        for (c4.f_2 code : frame.codes) {
            if (code.b == null || Rect.intersects(code.b, new Rect(0, 0, frame.Y, frame.X))) {
                found.add(code);
            }
        }
        new app.hotupdate.ResultHandler(this, frame, frame.image, 1).b(found);
    }
}
