/*
 * Writes two int values into a raw HashMap under two keys, boxed as Integer.
 */
package common;

import java.util.HashMap;

public class MapHelper {
    /** Puts two int values; each value comes before its key. */
    public static void putPair(int value1, HashMap map, String key1, int value2, String key2) {
        // When key1 equals key2 the second put wins, e.g. putPair(1, m, "x", 2, "x") leaves x=2.
        map.put(key1, value1);
        map.put(key2, value2);
    }
}
