// Stand-in for the media library's failed DRM request exception (outside code).
package R0;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

public class D_2 extends IOException {
    public final J0.p_2 a;
    public final Uri b;
    public final Map c;
    public final long d;

    public D_2(J0.p_2 dataSpec, Uri uri, Map responseHeaders, long bytesLoaded, Throwable cause) {
        super(cause);
        a = dataSpec;
        b = uri;
        c = responseHeaders;
        d = bytesLoaded;
    }
}
