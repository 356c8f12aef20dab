// Stand-in for the app-compat action menu presenter (outside code).
package n;

public class h_2 {
    /** The overflow menu popup and the action-button (submenu) popup, each may be null. */
    public m.x_2 overflow;
    public m.x_2 p0;

    /** Hides the overflow menu; true when it was showing. */
    public boolean d() {
        // Unlike app-compat, a posted but pending overflow open is not cancelled here.
        if (overflow != null && overflow.b()) {
            overflow.i.dismiss();
            return true;
        }
        return false;
    }
}
