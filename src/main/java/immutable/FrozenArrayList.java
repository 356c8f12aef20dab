/*
 * A FrozenList over an array it keeps without copying; get and size read the array directly.
 */
package immutable;

public final class FrozenArrayList extends FrozenList {
    private final Object[] items;

    FrozenArrayList(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        // An out-of-range index throws ArrayIndexOutOfBoundsException from the array.
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
