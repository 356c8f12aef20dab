package capture;

/** A capture target that map entries are dispatched to (TaskRunnable kind 15). */
public final class CaptureTarget {
}
