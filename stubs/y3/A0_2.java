// Stand-in for the media library's DRM request executor (outside code): POSTs through the data source.
package y3;

import J0.j_2;
import J0.p_2;
import R0.B_2;
import R0.D_2;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public final class A0_2 {
    public static B_2 a(j_2 dataSource, String url, byte[] body, Map headers) throws D_2 {
        Uri uri = Uri.parse(url);
        p_2 spec = new p_2(uri, 0L, 1, body, headers, 0L, -1L, null, 1);
        // Redirects aren't followed here, while the media library's DRM post retries on them.
        try {
            return new B_2(dataSource.b(spec));
        } catch (IOException e) {
            throw new D_2(spec, uri, dataSource.a, 0L, e);
        }
    }
}
