/*
 * Delivers one event to a single listener target.
 */
package app.util;

public interface ListenerEvent {
    void dispatch(Object target);
}
