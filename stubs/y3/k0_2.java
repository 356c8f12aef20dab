// Stand-in for the camera library's executor helpers (outside code).
package y3;

public final class k0_2 {
    private static final K.a_2 DIRECT = Runnable::run;

    /** The direct executor: runs each task at once on the calling thread. */
    public static K.a_2 a() {
        return DIRECT;
    }
}
