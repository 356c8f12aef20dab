/*
 * Base exception that records an integer error code and a timestamp, and defines short keys for
 * storing its parts in a Bundle.
 */
package app.media;

import android.os.Bundle;

public abstract class TimedErrorException extends Exception {

    public static final String FIELD_CAUSE;
    public static final String FIELD_CODE;
    public static final String FIELD_EXTRAS;
    public static final String FIELD_MESSAGE;
    public static final String FIELD_TIME;
    public static final String FIELD_TYPE;
    public final Bundle extras;
    public final int errorCode;
    public final long timestampMs;

    static {
        // Base-36 strings of 0 through 5 give the single-character keys "0" to "5".
        FIELD_CODE = Integer.toString(0, 36);
        FIELD_MESSAGE = Integer.toString(1, 36);
        FIELD_CAUSE = Integer.toString(2, 36);
        FIELD_EXTRAS = Integer.toString(3, 36);
        FIELD_TIME = Integer.toString(4, 36);
        FIELD_TYPE = Integer.toString(5, 36);
    }

    public TimedErrorException(String message, Throwable throwable, int code, long timestampMs) {
        super(message, throwable);
        // extras is final and set to Bundle.EMPTY, so instances built here carry no extras.
        this.extras = Bundle.EMPTY;
        this.errorCode = code;
        this.timestampMs = timestampMs;
    }
}
