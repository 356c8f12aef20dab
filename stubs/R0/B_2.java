// Stand-in for the media library's DRM response (outside code): the response bytes.
package R0;

public class B_2 {
    public final byte[] a;

    public B_2(byte[] data) {
        a = data;
    }
}
