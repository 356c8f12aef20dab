// Stand-in for the media library's timeline window (outside code).
package D0;

public final class h0_2 {
    public boolean d, h, i;
    public long m;

    public boolean a() {
        return d;
    }
}
