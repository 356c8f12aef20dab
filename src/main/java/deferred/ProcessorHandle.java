/*
 * Adds nothing to RequestProcessor; the delegate goes straight to its constructor.
 */
package deferred;

import capture.RequestProcessor;

/** The deferred form of a request processor, same members (TaskRunnable kinds 16, 17). */
public class ProcessorHandle extends RequestProcessor {
    public ProcessorHandle(Delegate delegate) {
        super(delegate);
    }
}
