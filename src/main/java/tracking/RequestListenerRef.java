package tracking;

/** A capture listener that completes a monitored request (v.i_2). */
public interface RequestListenerRef {
}
