// Stand-in for the plugin API's engine binding (outside code): a is the app context, b the messenger.
package P4;

public class b_2 {
    public final android.content.Context a;
    public final T4.f_2 b;

    public b_2(android.content.Context a, T4.f_2 b) {
        this.a = a;
        this.b = b;
    }
}
