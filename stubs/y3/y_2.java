// Stand-in for the collections library's immutable list (outside code).
package y3;

import java.util.AbstractList;

public class y_2 extends AbstractList<Object> {
    public static final y_2 e = new y_2(0, new Object[0]);

    private final int size;
    private final Object[] elements;

    /** Uses the first size elements without copying; the builder copies before its next write. */
    public y_2(int size, Object[] elements) {
        this.size = size;
        this.elements = elements;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
        }
        return elements[index];
    }

    @Override
    public int size() {
        return size;
    }
}
