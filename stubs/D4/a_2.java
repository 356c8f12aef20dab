// Stand-in for the camera library's request-done task (outside code); the same task as TaskRunnable's default kind.
package D4;

import app.hotupdate.TaskRunnable;

public class a_2 implements Runnable {
    private final TaskRunnable task;

    public a_2(Object data, Object owner, Object argument, int kind) {
        this.task = new TaskRunnable(data, owner, argument, kind);
    }

    @Override
    public void run() {
        task.run();
    }
}
