/*
 * Converts method calls and their reply envelopes to and from UTF-8 JSON text held in ByteBuffers.
 * Every encoder goes through bytes, which uses wrap to turn Java maps, collections and plain
 * values into org.json values. Every decoder goes through parse, which reads the text and uses
 * unwrap to turn it back into HashMap, ArrayList and plain values. The codec keeps no state, so
 * the shared INSTANCE can serve any thread.
 */
package channel;

import errors.ChannelException;
import errors.CodecException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON method codec: a call is {"method", "args"}, a success envelope [value], an error envelope
 * [code, message, details(, stack trace)]. Map keys become strings.
 */
public class ChannelCodec {
    public static final ChannelCodec INSTANCE = new ChannelCodec();

    public ByteBuffer encodeMethodCall(MethodCall call) {
        // A call to "play" with arguments [1] becomes {"method":"play","args":[1]}; the key order
        // in the text follows the HashMap.
        Map<String, Object> json = new HashMap<>();
        json.put("method", call.method);
        json.put("args", call.arguments);
        return bytes(json);
    }

    public MethodCall decodeMethodCall(ByteBuffer message) throws CodecException {
        Object json = parse(message);
        // The args entry is optional, so {"method":"stop"} decodes with null arguments. A missing
        // or non-string method, or any top-level value that is not an object, is rejected.
        if (json instanceof Map && ((Map<?, ?>) json).get("method") instanceof String) {
            return new MethodCall((String) ((Map<?, ?>) json).get("method"), ((Map<?, ?>) json).get("args"));
        }
        throw new CodecException("Invalid method call: " + json, null);
    }

    public ByteBuffer encodeSuccess(Object result) {
        // The one-element list is what decodeEnvelope uses to tell a success apart from an error.
        return bytes(Arrays.asList(result));
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return bytes(Arrays.asList(code, message, details));
    }

    /** A handler that threw: code "error", its message and stack trace. */
    public ByteBuffer encodeError(String message, String stackTrace) {
        // The stack trace travels as a fourth element, which decodeEnvelope does not read.
        return bytes(Arrays.asList("error", message, null, stackTrace));
    }

    /** The value of a success envelope; an error envelope is thrown. */
    public Object decodeEnvelope(ByteBuffer envelope) throws ChannelException, CodecException {
        Object json = parse(envelope);
        // unwrap always yields an ArrayList for a JSON array, so this check matches any array
        // envelope.
        if (json instanceof ArrayList) {
            ArrayList<?> list = (ArrayList<?>) json;
            if (list.size() == 1) {
                return list.get(0);
            }
            // Three or more elements with a string code make an error envelope. Two elements, a
            // non-string code or a non-array value fall through to CodecException.
            if (list.size() >= 3 && list.get(0) instanceof String) {
                throw new ChannelException((String) list.get(0), (String) list.get(1), list.get(2));
            }
        }
        throw new CodecException("Invalid envelope: " + json, null);
    }

    public static String text(ByteBuffer buffer) {
        // Reading from a duplicate leaves the caller's buffer position untouched, so the same
        // buffer can be read again; only the bytes between position and limit are read.
        ByteBuffer copy = buffer.duplicate();
        byte[] data = new byte[copy.remaining()];
        copy.get(data);
        return new String(data, StandardCharsets.UTF_8);
    }

    private static ByteBuffer bytes(Object value) {
        return ByteBuffer.wrap(wrap(value).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Object parse(ByteBuffer buffer) throws CodecException {
        try {
            // Malformed or empty text raises JSONException, which is rewrapped so callers only
            // ever see CodecException.
            return unwrap(new JSONTokener(text(buffer)).nextValue());
        } catch (JSONException e) {
            throw new CodecException("Invalid JSON", e);
        }
    }

    private static Object wrap(Object value) {
        try {
            if (value instanceof Map) {
                JSONObject object = new JSONObject();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    // Keys go through String.valueOf, so 1 and "1" land on the same JSON key and
                    // the later entry wins; a null key becomes "null".
                    object.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
                }
                return object;
            }
        } catch (JSONException e) {
            // The checked JSONException becomes an unchecked IllegalArgumentException, so the
            // encoders declare no exceptions.
            throw new IllegalArgumentException(e);
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(wrap(item));
            }
            return array;
        }
        // JSONObject.wrap handles strings, numbers, booleans and arrays; for types it cannot
        // represent it returns null, which is reported here instead of being dropped.
        Object json = JSONObject.wrap(value);
        if (json == null) {
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
        return json;
    }

    private static Object unwrap(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            // Field order is lost because the result is a HashMap.
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, unwrap(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(unwrap(((JSONArray) json).get(i)));
            }
            return list;
        }
        // JSON null becomes Java null; strings, booleans and numbers pass through as JSONTokener
        // produced them.
        return json == JSONObject.NULL ? null : json;
    }
}
