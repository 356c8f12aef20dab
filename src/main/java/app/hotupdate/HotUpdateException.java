/*
 * The concrete UpdateException that UpdateManager.fail throws, carrying the code and message
 * unchanged.
 */
package app.hotupdate;

public final class HotUpdateException extends UpdateException {
    public HotUpdateException(String code, String message) {
        super(code, message);
    }
}
