/*
 * Turns a work spec's id and generation pair into a GenerationalId; for example, ("w", 2) gives id
 * "w" with generation 2.
 */
package workids;

import android.util.Pair;

import shared.GenerationalId;

public final class WorkIds {
    /** spec: the work spec's id and generation. */
    public static GenerationalId idOf(Pair<String, Integer> spec) {
        return new GenerationalId(spec.first, spec.second);
    }
}
