// Stand-in for the lifecycle library's live data (outside code).
package androidx.lifecycle;

import java.util.LinkedHashSet;
import java.util.Set;

public class D_2 {
    private final Set<E_2> observers = new LinkedHashSet<>();
    private Object value;

    /** Observes forever: the observer gets the current value, if any, and every later one. */
    public void j(E_2 observer) {
        if (observers.add(observer) && value != null) {
            observer.a(value);
        }
    }

    public void setValue(Object value) {
        this.value = value;
        for (E_2 o : observers) {
            o.a(value);
        }
    }
}
