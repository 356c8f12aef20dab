/*
 * Single-method callback that ListenerTask of kind 22 invokes through onReleased.
 */
package mediautil;

public interface ReleaseListener {
    void onReleased();
}
