/*
 * Runs one of two deferred tasks chosen by kind when executed, casting the stored objects to the
 * types that task needs.
 */
package app.tasks;

import app.bridge.BridgeHandle;

import app.common.EmptyResult;

import app.core.ResponseCallback;
import app.core.TaskFactory;
import app.core.CancelSignal;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.config.Options;

public final class TaskRunner implements Runnable {
  /** Selects which task {@link #run()} performs. */
  public final int kind;
  public final Object target;
  public final Object source;
  public final Serializable state;
  public final Object handler;
  public final Object observer;

  /**
   * Fields are kept untyped, so the caller must pass objects whose runtime types match the casts
   * in run() for the chosen kind, or run() throws ClassCastException.
   */
  public TaskRunner(Object target, Object source, Serializable state, Object handler, Object observer, int kind) {
    this.kind = kind;
    this.target = target;
    this.source = source;
    this.state = state;
    this.handler = handler;
    this.observer = observer;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        // Kind 0 hands the objects to Dispatcher.dispatch with an empty string as the last
        // argument.
        Dispatcher.dispatch(this.target, (Options) this.source, (LinkedHashMap) this.state, (Dispatcher) this.handler, (Listener) this.observer, "");
        return;
      // Any kind other than 0 takes this branch.
      default:
        // Starts the factory's task and attaches a ResponseCallback holding the bridge, both
        // AtomicBoolean flags and the cancel signal, with EmptyResult.INSTANCE as the second
        // argument.
        BridgeHandle bridge = (BridgeHandle) this.target;
        ((TaskFactory) this.source).run().addListener(new ResponseCallback(bridge, (AtomicBoolean) this.state, (CancelSignal) this.handler, (AtomicBoolean) this.observer), EmptyResult.INSTANCE);
        return;
    }
  }
}
