/*
 * A one-element enum Executor that runs each task at once on the calling thread.
 */
package app.common;

import java.util.concurrent.Executor;

public enum EmptyResult implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
