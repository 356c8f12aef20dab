// Stand-in for the media library's DRM provisioning request (outside code).
package R0;

public class v_2 {
    public final byte[] a;
    public final String b;

    public v_2(byte[] data, String url) {
        a = data;
        b = url;
    }
}
