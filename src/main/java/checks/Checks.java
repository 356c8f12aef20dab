/*
 * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise equals
 * decides.
 */
package checks;

public final class Checks {
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
