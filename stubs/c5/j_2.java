// Stand-in for the language runtime's collection helpers (outside code).
package c5;

import java.util.*;

public class j_2 {
    /** Distinct values in first-seen order. */
    public static List m(Collection values) {
        return new ArrayList(new LinkedHashSet(values));
    }
}
