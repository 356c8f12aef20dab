/*
 * Handles the text-input channel's calls. setClient records a client id. setEditingState is
 * accepted only while a client is set, and turns Dart's editing state into the owning bridge's
 * secondary value. clearClient drops both the id and that value. show and hide are acknowledged
 * without effect, and every other method is answered as not implemented.
 */
package common;

import app.bridge.PlayerBridge;
import channel.MethodCall;
import channel.MethodCallHandler;
import channel.MethodResult;

import java.util.List;
import java.util.Map;

/**
 * Kind 22, text input: keeps the client id and, in the owning bridge's secondary field, the
 * editing state Dart set (through buildEditingState).
 */
public class CallHandler implements MethodCallHandler {
    public final Object owner;
    /**
     * -1 means no client; setEditingState rejects any negative value before it reads the state.
     */
    public int client = -1;

    public CallHandler(int kind, Object owner) {
        this.owner = owner;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        // owner must be a PlayerBridge; any other owner fails with ClassCastException on every
        // call, even for unknown methods.
        PlayerBridge bridge = (PlayerBridge) owner;
        switch (call.method) {
            case "TextInput.setClient":
                // Arguments are a list whose first element is the client id, e.g. [3, {...}] makes
                // client 3; the other elements are ignored.
                client = (Integer) ((List<?>) call.arguments).get(0);
                break;
            case "TextInput.clearClient":
                client = -1;
                bridge.secondary = null;
                break;
            case "TextInput.show":
            case "TextInput.hide":
                break;
            case "TextInput.setEditingState":
                // Without a client the call gets an error and returns before the success below, so
                // exactly one answer is sent.
                if (client < 0) {
                    result.error("TextInput", "No text input client is set", null);
                    return;
                }
                Map<?, ?> state = (Map<?, ?>) call.arguments;
                bridge.secondary = PlayerBridge.buildEditingState((String) state.get("text"),
                        (Integer) state.get("selectionBase"), (Integer) state.get("selectionExtent"),
                        (Integer) state.get("composingBase"), (Integer) state.get("composingExtent"));
                break;
            default:
                result.notImplemented();
                return;
        }
        // Reached by setClient, clearClient, show, hide and by a setEditingState that has a
        // client; each of these gets a null success.
        result.success(null);
    }
}
