// Stand-in for the app-compat menu presenter callback (outside code).
package m;

public interface y_2 {
    void c(m_2 menu, boolean allMenusAreClosing);

    boolean x(m_2 menu);
}
