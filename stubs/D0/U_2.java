// Stand-in for the media library's playback parameters (outside code).
package D0;

public final class U_2 {
    public final float a, b;

    public U_2(float speed, float pitch) {
        a = speed;
        b = pitch;
    }
}
