// Stand-in for the utility library's queued task (outside code): a task and its executor.
package Y3;

import java.util.concurrent.Executor;

public class o_2 {
    public final Executor a;
    public final Runnable b;

    public o_2(Runnable task, Executor executor) {
        a = executor;
        b = task;
    }
}
