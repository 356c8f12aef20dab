/*
 * Receives the outcome of one call: either a success with a result, or an error with a code,
 * message and details.
 */
package app.reply;

/** Answer to one method call. */
public interface ReplyCallback {
    void success(Object result);

    void error(String code, String message, Object details);
}
