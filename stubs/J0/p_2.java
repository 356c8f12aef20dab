// Stand-in for the media library's data spec (outside code): what to request and how.
package J0;

import android.net.Uri;

import java.util.Map;

public class p_2 {
    public final Uri a;
    /** 1 = POST, else GET. */
    public final int b;
    public final byte[] c;
    public final Map d;

    public p_2(Uri uri, long uriPositionOffset, int httpMethod, byte[] body, Map headers,
               long position, long length, String key, int flags) {
        // Offset, position, length, key and flags are dropped, unlike the library's data spec,
        // which keeps them.
        a = uri;
        b = httpMethod;
        c = body;
        d = headers;
    }
}
