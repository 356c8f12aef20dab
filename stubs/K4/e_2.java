// Stand-in for the embedding's activity binding (outside code): a is the activity.
package K4;

public class e_2 implements Q4.b_2 {
    public final J4.e_2 a;

    public e_2(J4.e_2 a) {
        this.a = a;
    }
}
