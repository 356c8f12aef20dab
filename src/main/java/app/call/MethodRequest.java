/*
 * Copies an incoming channel call's method and arguments and adds a keyed reader that turns list
 * arguments into byte arrays.
 */
package app.call;

import java.util.List;

/** A method call read by key; byte arrays come from the codec as lists of numbers. */
public class MethodRequest extends channel.MethodCall {
    public MethodRequest(channel.MethodCall call) {
        super(call.method, call.arguments);
    }

    public Object getArgument(String key) {
        Object value = argument(key);
        // Null and non-list values come back unchanged; any List is converted, and an empty one
        // gives an empty array.
        if (!(value instanceof List)) {
            return value;
        }
        List list = (List) value;
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            // byteValue narrows each number, so 255 becomes -1 and 256 becomes 0; an element that
            // is not a Number throws ClassCastException.
            bytes[i] = ((Number) list.get(i)).byteValue();
        }
        return bytes;
    }
}
