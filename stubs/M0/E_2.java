// Stand-in for the media library's small executors (outside code): kind 1 posts to a Handler.
package M0;

import android.os.Handler;

import java.util.concurrent.Executor;

public class E_2 implements Executor {
    private final int kind;
    private final Object target;

    public E_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void execute(Runnable command) {
        if (kind == 1) {
            ((Handler) target).post(command);
        } else {
            command.run();
        }
    }
}
