/*
 * Runnable that reports an exception as an error, with its simple class name as the code, its
 * message, and no details.
 */
package replies;

import results.MethodResult;

public class ErrorReply implements Runnable {
    public final MethodResult result;
    public final Exception error;

    public ErrorReply(MethodResult result, Exception error) {
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        result.error(error.getClass().getSimpleName(), error.getMessage(), null);
    }
}
