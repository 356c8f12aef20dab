/*
 * The delivery step of a bridged call, combining the shared cancel flag with a compare-and-set
 * guard on delivery.
 */
package app.core;

import app.bridge.BridgeHandle;

import java.util.concurrent.atomic.AtomicBoolean;

/** Runs when the task is done: marks it finished and delivers the response once, unless cancelled. */
public final class ResponseCallback implements Runnable {
    final BridgeHandle bridge;
    final AtomicBoolean delivered, finished;
    final CancelSignal signal;

    public ResponseCallback(BridgeHandle bridge, AtomicBoolean delivered, CancelSignal signal, AtomicBoolean finished) {
        this.bridge = bridge;
        this.delivered = delivered;
        this.signal = signal;
        this.finished = finished;
    }

    @Override
    public void run() {
        // finished is set before the checks, so it becomes true even when a cancel suppresses the
        // response.
        finished.set(true);
        // A cancelled call never delivers, and compareAndSet lets only the first of several runs
        // call onResponse.
        if (!signal.cancelled && delivered.compareAndSet(false, true)) {
            bridge.onResponse.run();
        }
    }
}
