// Stand-in for the image picker's error value (outside code).
package io.flutter.plugins.imagepicker;

public class q_2 extends RuntimeException {
    public final String a;
    public final Object b;

    public q_2(String code, String message, Object details) {
        super(message);
        a = code;
        b = details;
    }
}
