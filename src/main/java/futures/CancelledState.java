/*
 * The marker that cancel stores as value; isCancelled tests for it.
 */
package futures;

public final class CancelledState {
}
