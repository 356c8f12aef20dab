// Stand-in for the concurrency library's immediate future (outside code).
package L;

import concurrency.ResultCompleter;

public class k extends ResultCompleter {
    /** Already completed with null. */
    public static final k c = new k(null);

    public k(Object value) {
        set(value);
    }
}
