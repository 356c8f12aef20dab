// Stand-in for the view library's animation listener interface (outside code).
package k0;

public interface a0_2 {
    /** End. */
    void a();

    /** Cancel. */
    void b();

    /** Start. */
    void c();
}
