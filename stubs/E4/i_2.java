// Stand-in for the scanner's image-returning task (outside code): hands barcodes and image on, then closes the frame.
package E4;

import android.media.Image;

public class i_2 implements Runnable {
    public final Image a;
    public final l_2 b;
    public final java.util.ArrayList c;
    public final C.x0_2 d;

    public i_2(Image image, l_2 scanner, java.util.ArrayList barcodes, C.x0_2 proxy, Object continuation) {
        a = image;
        b = scanner;
        c = barcodes;
        d = proxy;
    }

    @Override
    public void run() {
        b.c.d(c, a, a.getWidth(), a.getHeight());
        d.close();
    }
}
