/*
 * Flattens nested maps into joined keys and hands each leaf value to a Listener, running one task
 * per leaf on the Dispatcher's executor.
 */
package app.tasks;

import app.config.Options;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** Hands each leaf of a nested map, keys joined, to the listener on the executor. */
public final class Dispatcher {
    public final Executor executor;

    public Dispatcher(Executor executor) {
        this.executor = executor;
    }

    public static void dispatch(Object target, Options options, LinkedHashMap map, Dispatcher dispatcher, Listener listener, String prefix) {
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) map).entrySet()) {
            String key = prefix + entry.getKey();
            Object value = entry.getValue();
            // Only LinkedHashMap values count as nested; any other value, including other Map
            // types, is a leaf. With separator "." and prefix "", {a={b=1}, c=2} yields
            // onValue(target, "a.b", 1) and onValue(target, "c", 2).
            if (value instanceof LinkedHashMap) {
                dispatch(target, options, (LinkedHashMap) value, dispatcher, listener, key + options.separator);
            } else {
                // Tasks are submitted in the map's iteration order, but the order in which they
                // run depends on the executor.
                dispatcher.executor.execute(() -> listener.onValue(target, key, value));
            }
        }
    }
}
