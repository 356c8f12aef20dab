/*
 * Collects items and builds each FrozenArrayList from a fresh array, so items added after a build
 * do not show in earlier lists.
 */
package immutable;

import java.util.ArrayList;

public final class FrozenListBuilder {
    private final ArrayList<Object> items = new ArrayList<>();

    public void add(Object item) {
        items.add(item);
    }

    public FrozenArrayList build() {
        return new FrozenArrayList(items.toArray());
    }
}
