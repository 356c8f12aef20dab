/*
 * Single-method interface taking the Observation to unregister.
 */
package observers;

/** The handle through which a registered observer is removed. */
public interface ObserverCallback {
    void unregisterObserver(Observation observation);
}
