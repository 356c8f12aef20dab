/*
 * Throws an IllegalStateException with no message when a required condition is false.
 */
package app.common;

public final class Checks {
    public static void checkState(boolean ok) {
        if (!ok) {
            throw new IllegalStateException();
        }
    }
}
