/*
 * Builds an immutable one-element list that may hold null and rejects add or remove.
 */
package collect;

import java.util.Collections;
import java.util.List;

public final class ListFactory {
    public static List of(Object element) {
        return Collections.singletonList(element);
    }
}
