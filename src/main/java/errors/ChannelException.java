/*
 * The message becomes the exception message, so getMessage returns the envelope's message; code
 * and details are kept as fields.
 */
package errors;

/** An error envelope received on a channel: code, message and details. */
public class ChannelException extends Exception {
    public final String code;
    public final Object details;

    public ChannelException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
