// Stand-in for the app-compat toolbar action bar (outside code): a toolbar wrapper, its toolbar, its menu view.
package j;

import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;

public class G_2 {
    public static class Toolbar {
        public ActionMenuView a;
    }

    public static class Wrapper {
        public final Toolbar a = new Toolbar();
    }

    public final Wrapper a = new Wrapper();
    public final Window.Callback b;

    public G_2(Window.Callback windowCallback) {
        this.b = windowCallback;
    }
}
