/*
 * Runnable that hands a context to an ExecutorSource's work. owner must be an EventReceiver whose
 * target is that ExecutorSource, and arg must be a Context, or run fails with ClassCastException.
 */
package common;

import android.content.Context;

import app.events.EventReceiver;

import mediautil.ExecutorSource;

/** kind 15 (the only one queued): the work of an ExecutorSource's receiver (owner) for a context (arg). */
public final class QueuedTask implements Runnable {
    final Object owner, arg;

    public QueuedTask(int kind, Object owner, Object arg) {
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        ((ExecutorSource) ((EventReceiver) owner).target).work.accept((Context) arg);
    }
}
