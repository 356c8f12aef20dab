// Stand-in for the collection library's immutable list (outside code).
package G3;

import java.util.AbstractList;

public final class z0_2 extends AbstractList<Object> {
    final Object[] elements;

    z0_2(Object... elements) {
        this.elements = elements.clone();
    }

    public Object get(int index) {
        return elements[index];
    }

    public int size() {
        return elements.length;
    }
}
