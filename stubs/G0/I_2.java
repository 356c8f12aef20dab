// Stand-in for the media library's handler wrapper (outside code).
package G0;

import android.os.Handler;

public class I_2 {
    public final Handler a;

    public I_2(Handler handler) {
        a = handler;
    }

    public boolean c(Runnable runnable) {
        return a.post(runnable);
    }
}
