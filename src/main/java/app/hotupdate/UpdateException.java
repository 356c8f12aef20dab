/*
 * Base unchecked hot-update failure; code holds a short identifier beside the message, and
 * HotUpdateException is the subtype thrown.
 */
package app.hotupdate;

/** A hot-update failure with the code sent to Dart (unchecked, so progress callbacks can throw it). */
public class UpdateException extends RuntimeException {
    public final String code;

    public UpdateException(String code, String message) {
        super(message);
        this.code = code;
    }
}
