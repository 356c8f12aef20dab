/*
 * Takes one target object and acts on it.
 */
package app.util;

public interface ValueConsumer {
    void accept(Object target);
}
