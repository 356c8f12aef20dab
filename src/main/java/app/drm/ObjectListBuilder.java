/*
 * Serves two roles. It appends non-null elements to a growable array and hands that array, without
 * copying, to a y_2 list on build, using flag to copy the array before the next write once it is
 * shared. As a k0.a0_2 listener it drives an ActionBarContextView held in value, where flag
 * records that b() was called.
 */
package app.drm;

import androidx.appcompat.widget.ActionBarContextView;

import java.util.Arrays;
import java.util.Objects;

import k0.a0_2;

import y3.y_2;

public final class ObjectListBuilder implements a0_2 {
    public boolean flag;
    public Object value;
    public int number;

    public ObjectListBuilder() {
        this.value = new Object[4];
        this.number = 0;
    }

    /**
     * Leaves every field at its default; value and number must be set before the listener methods
     * run.
     */
    public ObjectListBuilder(int i) {
    }

    @Override // k0.a0_2
    public final void a() {
        if (this.flag) {
            return;
        }
        ActionBarContextView actionBarContextView = (ActionBarContextView) this.value;
        actionBarContextView.g0 = null;
        ActionBarContextView.b(actionBarContextView, this.number);
    }

    @Override // k0.a0_2
    public final void b() {
        this.flag = true;
    }

    @Override // k0.a0_2
    public final void c() {
        ActionBarContextView.a((ActionBarContextView) this.value);
        this.flag = false;
    }

    public void add(Object element) {
        Objects.requireNonNull(element);
        ensureCapacity(this.number + 1);
        ((Object[]) this.value)[this.number++] = element;
    }

    /**
     * Grows to 1.5 times plus one, or to twice the highest power of two not above minCapacity
     * minus one when that is larger: length 4 and minCapacity 5 give 7, length 4 and minCapacity
     * 20 give 32. A negative size after overflow becomes Integer.MAX_VALUE. A freshly copied array
     * is not shared, so flag is cleared.
     */
    public void ensureCapacity(int minCapacity) {
        Object[] elements = (Object[]) this.value;
        int length = elements.length;
        if (length < minCapacity) {
            int newCapacity = length + (length >> 1) + 1;
            if (newCapacity < minCapacity) {
                int highestOneBit = Integer.highestOneBit(minCapacity - 1);
                newCapacity = highestOneBit + highestOneBit;
            }
            this.value = Arrays.copyOf(elements, newCapacity < 0 ? Integer.MAX_VALUE : newCapacity);
            this.flag = false;
            return;
        }
        // copy before writing when the array is shared with a built list
        if (this.flag) {
            this.value = elements.clone();
            this.flag = false;
        }
    }

    public y_2 build() {
        this.flag = true;
        Object[] elements = (Object[]) this.value;
        int size = this.number;
        // An empty builder returns y_2.e instead of wrapping the array.
        if (size == 0) {
            return y_2.e;
        }
        return new y_2(size, elements);
    }
}
