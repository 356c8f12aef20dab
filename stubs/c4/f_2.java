// Stand-in for the barcode detector's result (outside code); a holds the raw value (itself here).
package c4;

import android.graphics.Rect;

public class f_2 {
    public final f_2 a = this;
    public final String raw;
    public final Rect b;

    public f_2(String raw, Rect box) {
        this.raw = raw;
        b = box;
    }

    public String s() {
        return raw;
    }
}
