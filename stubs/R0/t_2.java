// Stand-in for the media library's DRM key request (outside code).
package R0;

public class t_2 {
    public final byte[] a;
    public final String b;

    public t_2(byte[] data, String licenseServerUrl) {
        a = data;
        b = licenseServerUrl;
    }
}
