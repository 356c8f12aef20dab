// Stand-in for the barcode scanner's result serializer (outside code).
package a;

import android.graphics.Rect;

import java.util.*;

public class a_2 {
    public static Object b(c4.f_2 barcode) {
        Map map = new HashMap();
        map.put("rawValue", barcode.a.s());
        Rect r = barcode.b;
        map.put("box", r == null ? null : Arrays.asList(r.left, r.top, r.right, r.bottom));
        return map;
    }
}
