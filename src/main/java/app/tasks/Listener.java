/*
 * Receives one flattened key and its value for a target.
 */
package app.tasks;

public interface Listener {
    void onValue(Object target, String key, Object value);
}
