/*
 * Accepts named arguments from connected controllers, stores them in a shared concurrent map and
 * answers each call with a CommandResult code.
 */
package app.session;

import app.common.FutureResults;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionImpl {
    public static final CommandResult DEFAULT_RESULT = new CommandResult(-100);
    public final SessionBinder stub = new SessionBinder();
    public final Map<String, Object> arguments = new ConcurrentHashMap<>();

    public boolean isConnected(ControllerRecord controller) {
        return stub.controllers.isConnected(controller);
    }

    public Object applyArgument(ControllerRecord controller, app.data.CommandArgument argument) {
        // A controller that is not in the connected set gets code -100, and its argument is not
        // stored.
        if (!isConnected(controller)) {
            return FutureResults.immediate(new CommandResult(-100));
        }
        // A later argument with the same name replaces the earlier one. ConcurrentHashMap rejects
        // null names and null values with a NullPointerException.
        arguments.put(argument.name(), argument.value());
        return FutureResults.immediate(new CommandResult(0));
    }
}
