// Stand-in for the camera library's function adapter (outside code): kind 9 applies the wrapped function.
package C;

import java.util.function.Function;

public class a_2 implements Function<Object, Object> {
    private final Function<Object, Object> function;

    public a_2(int kind, Function<Object, Object> function) {
        this.function = function;
    }

    @Override
    public Object apply(Object value) {
        return function.apply(value);
    }
}
