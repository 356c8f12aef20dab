/*
 * A shared empty map for calls that carry no arguments; Collections.emptyMap is immutable, so puts
 * on it throw.
 */
package collect;

import java.util.Collections;
import java.util.Map;

public final class EmptyArgs {
    public static final Map EMPTY = Collections.emptyMap();
}
