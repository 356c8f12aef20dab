// Stand-in for the media library's small executors (outside code): kind 1 posts to a Handler.
package M0;

import android.os.Handler;

import java.util.concurrent.Executor;

public class E_2 implements Executor {
    private final Handler handler;

    public E_2(int kind, Object target) {
        handler = (Handler) target;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
