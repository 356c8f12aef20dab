/*
 * A checked exception carrying a message and the cause of a codec failure.
 */
package errors;

public class CodecException extends Exception {
    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
