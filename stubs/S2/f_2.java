// Stand-in for the OAID library's service binder helper (outside code).
package S2;

import android.content.*;
import android.os.IBinder;

public class f_2 {
    /** Binds the id service, reads the id once and unbinds; any failure calls getter.j(). */
    public static void a(Context context, Intent intent, R2.c_2 getter, x3.v_2 converter) {
        if (!context.bindService(intent, new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                context.unbindService(this);
                try {
                    String oaid = converter.a(service);
                    if (oaid == null) {
                        throw new R2.e_2("OAID/AAID acquire failed");
                    }
                    getter.c(oaid);
                } catch (Exception e) {
                    getter.j();
                }
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE)) {
            getter.j();
        }
    }
}
