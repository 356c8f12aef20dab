// Stand-in for the media library's playback parameters (outside code).
package D0;

public final class U_2 {
    public final float a, b;

    public U_2(float speed, float pitch) {
        if (speed <= 0 || pitch <= 0) throw new IllegalArgumentException("speed and pitch must be > 0");
        a = speed;
        b = pitch;
    }
}
