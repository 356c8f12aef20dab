// Stand-in for the plugin API's engine binding (outside code): b is the messenger.
package P4;

public class b_2 {
    public final T4.f_2 b;

    public b_2(T4.f_2 b) {
        this.b = b;
    }
}
