/*
 * Runnable that calls the connectivity monitor's recheck; target must be a ConnectivityMonitor.
 */
package deferred;

import netwatch.ConnectivityMonitor;

/** kind 28 (the only one posted): the monitor's delayed look after a lost network. */
public final class PostedTask implements Runnable {
    final Object target;

    public PostedTask(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        ((ConnectivityMonitor) target).recheck();
    }
}
