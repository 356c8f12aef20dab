// Stand-in for the collections library's immutable map (outside code).
package G3;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class E0_2 extends AbstractMap<Object, Object> {
    public static final E0_2 Y = f(0, new Object[0], null);

    private final Map<Object, Object> map;

    private E0_2(Map<Object, Object> map) {
        this.map = Collections.unmodifiableMap(map);
    }

    /** A map of the first entryCount key/value pairs; a null or repeated key is refused. */
    public static E0_2 f(int entryCount, Object[] keysAndValues, Object unused) {
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < entryCount; i++) {
            Object key = keysAndValues[2 * i], value = keysAndValues[2 * i + 1];
            t_2.d(key, value);
            if (map.put(key, value) != null) {
                throw new IllegalArgumentException("Multiple entries with key " + key);
            }
        }
        return new E0_2(map);
    }

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        return map.entrySet();
    }
}
