/*
 * Carries the callback to run once a bridged call's response is ready; ResponseCallback runs it at
 * most once.
 */
package app.bridge;

public final class BridgeHandle {
    public final Runnable onResponse;

    public BridgeHandle(Runnable onResponse) {
        this.onResponse = onResponse;
    }
}
