// Stand-in for the collections library's entry checks (outside code).
package G3;

public final class t_2 {
    public static void d(Object key, Object value) {
        if (key == null || value == null) {
            throw new NullPointerException("null in entry: " + key + "=" + value);
        }
    }
}
