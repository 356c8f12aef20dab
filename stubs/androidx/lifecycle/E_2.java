// Stand-in for the lifecycle library's observer (outside code).
package androidx.lifecycle;

public interface E_2 {
    /** The observed value changed. */
    void a(Object value);
}
