// Stand-in for the collections library's precondition checks (outside code).
package y3;

public final class N_2 {
    public static void d(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void f(boolean expression, String template, long arg) {
        if (!expression) {
            // Every %s gets the value here; Guava fills only the first one.
            throw new IllegalArgumentException(template.replace("%s", String.valueOf(arg)));
        }
    }

    public static <T> T l(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static void p(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
