// Stand-in for the fragment library's posted two-value task (outside code): kinds 10 (reply) and 24 (connection types).
package androidx.fragment.app;

import java.util.List;

public final class d_2 implements Runnable {
    final int kind;
    final Object a, b;

    public d_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        if (kind == 10) {
            ((app.reply.ReplyCallback) a).success(b);
        } else {
            ((netwatch.ConnectivityMonitor) a).update((List<String>) b);
        }
    }
}
