// Stand-in for a library constant holder (outside code).
package W;

public class h_2 {
    public static final h_2 b = new h_2();
}
