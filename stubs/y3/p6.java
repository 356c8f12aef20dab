// Stand-in for the language runtime's float rounding (outside code).
package y3;

public class p6 {
    public static int a(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }
}
