/*
 * Holds observer entries keyed by ObserverKey in an unsynchronized HashMap, one entry per key.
 */
package app.bridge;

import java.util.HashMap;
import java.util.Map;

import observers.ObserverKey;

/** Observer entries by registration key. */
public class ListenerRegistry {
    public final Map<ObserverKey, Object> entries = new HashMap<>();
}
