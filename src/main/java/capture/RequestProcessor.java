/*
 * Pairs a Delegate that takes each RequestConfig with a mutable enabled switch; the delegate is
 * fixed at construction.
 */
package capture;

import common.RequestConfig;

/** Submits request configs to its delegate; enabled picks which runnable runs (kinds 13, 14). */
public class RequestProcessor {
    public interface Delegate {
        void submit(RequestConfig config);
    }

    public boolean enabled;
    public final Delegate delegate;

    public RequestProcessor(Delegate delegate) {
        this.delegate = delegate;
    }
}
