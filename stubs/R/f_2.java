// Stand-in for a role-merged library runnable (outside code); kind 18 sends an error reply.
package R;

public class f_2 implements Runnable {
    public final Object b;

    public f_2(int kind, Object reply) {
        b = reply;
    }

    @Override
    public void run() {
        ((app.reply.ReplyCallback) b).error("error", null, null);
    }
}
