/*
 * Runnable that reports a fixed boolean through success; the kind argument is accepted but not
 * stored.
 */
package posting;

import results.MethodResult;

public class BooleanReply implements Runnable {
    public final MethodResult result;
    public final boolean value;

    public BooleanReply(MethodResult result, boolean value, int kind) {
        this.result = result;
        this.value = value;
    }

    @Override
    public void run() {
        result.success(value);
    }
}
