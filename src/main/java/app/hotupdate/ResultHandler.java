/*
 * Serves as a one-argument callback with two behaviours picked by kind. Kind 0 takes a downloaded
 * count, fails when usable storage drops below 8 MiB, and emits a downloading status at most once
 * every 100 ms. Any other kind takes the barcode results for a camera frame, optionally drops
 * repeats, filters by a scan window, then reports the barcodes or closes the frame.
 */
package app.hotupdate;

import C.x0_2;

import android.graphics.Rect;
import android.media.Image;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import n5.l_2;

import o5.m_2;

import y3.p6;

import y5.r_2;

public final class ResultHandler implements l_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ResultHandler(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // n5.l_2
    public final Object b(Object value) {
        b5.i_2 unit = b5.i_2.a;
        switch (this.kind) {
            case 0: {
                long downloaded = (Long) value;
                // 8388608 bytes is 8 MiB.
                if (UpdateManager.storageDir().getUsableSpace() < 8388608L) {
                    // fail() always throws, so this branch never falls through
                    UpdateManager.fail("no_space", "Insufficient storage");
                }
                long now = System.currentTimeMillis();
                m_2 lastEmit = (m_2) this.first;
                // first holds the time of the last emit: after an emit at 1000 ms, a call at 1050
                // ms is skipped and one at 1100 ms emits and moves the mark.
                if (now - lastEmit.a >= 100L) {
                    UpdateManager.emitStatus((ProgressSink) this.second, (String) this.third, "downloading", downloaded, 16);
                    lastEmit.a = now;
                }
                return unit;
            }
            default: {
                List results = (List) value;
                E4.l_2 scanner = (E4.l_2) this.first;
                x0_2 imageProxy = (x0_2) this.second;
                // In NO_DUPLICATES mode the non-null raw values are collected and passed to
                // c5.j_2.m; if the result equals the list last stored in scanner.k, the frame is
                // closed and nothing is reported. An empty result never replaces the stored list.
                if (scanner.o == F4.c_2.NO_DUPLICATES) {
                    ArrayList rawValues = new ArrayList<>();
                    Iterator iterator = results.iterator();
                    while (iterator.hasNext()) {
                        String rawValue = ((c4.f_2) iterator.next()).a.s();
                        if (rawValue != null) {
                            rawValues.add(rawValue);
                        }
                    }
                    List distinctValues = c5.j_2.m(rawValues);
                    if (distinctValues.equals(scanner.k)) {
                        imageProxy.close();
                        return unit;
                    }
                    if (!distinctValues.isEmpty()) {
                        scanner.k = distinctValues;
                    }
                }
                ArrayList barcodes = new ArrayList<>();
                for (c4.f_2 barcode : (List<c4.f_2>) results) {
                    // Without a scan window every barcode is kept. Otherwise the window's four
                    // fractions are scaled by the frame size in left, top, right, bottom order,
                    // and a barcode is kept only if its box lies wholly inside; one without a box
                    // is dropped. A window of 0.25, 0.25, 0.75, 0.75 on a 640 by 480 frame gives
                    // 160, 120, 480, 360 before p6.a.
                    List scanWindow = scanner.n;
                    if (scanWindow == null) {
                        barcodes.add(a.a_2.b(barcode));
                        continue;
                    }
                    boolean inside = false;
                    Rect box = barcode.b;
                    if (box != null) {
                        try {
                            int frameWidth = imageProxy.Y;
                            int frameHeight = imageProxy.X;
                            float width = frameWidth;
                            float height = frameHeight;
                            int left = p6.a(((Number) scanWindow.get(0)).floatValue() * width);
                            int top = p6.a(((Number) scanWindow.get(1)).floatValue() * height);
                            int right = p6.a(((Number) scanWindow.get(2)).floatValue() * width);
                            int bottom = p6.a(((Number) scanWindow.get(3)).floatValue() * height);
                            inside = new Rect(left, top, right, bottom).contains(box);
                        } catch (IllegalArgumentException e) {
                            // a malformed scan window leaves the barcode outside
                        }
                    }
                    if (inside) {
                        barcodes.add(a.a_2.b(barcode));
                    }
                }
                // A frame with no barcodes left is closed. Otherwise, when scanner.q is false, the
                // barcodes go to scanner.c with the image size and the frame is closed here; when
                // it is true, the image, scanner, barcodes and frame go to E4.i_2, started through
                // r_2.g on F5.e_2.c, and this method does not close the frame.
                if (barcodes.isEmpty()) {
                    imageProxy.close();
                } else {
                    Image image = (Image) this.third;
                    if (!scanner.q) {
                        Integer imageWidth = image.getWidth();
                        Integer imageHeight = image.getHeight();
                        scanner.c.d(barcodes, null, imageWidth, imageHeight);
                        imageProxy.close();
                    } else {
                        r_2.g(r_2.a(F5.e_2.c), new E4.i_2(image, scanner, barcodes, imageProxy, null));
                    }
                }
                return unit;
            }
        }
    }
}
