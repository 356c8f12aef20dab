// Stand-in for the media library's set of available player commands (outside code).
package D0;

public final class X_2 {
    public final long bits;

    public X_2(long bits) {
        this.bits = bits;
    }

    public boolean a(int command) {
        return command >= 0 && command < 64 && (bits >>> command & 1) != 0;
    }
}
