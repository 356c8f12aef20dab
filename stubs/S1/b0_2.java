// Stand-in for the camera library's result transform (outside code): kind 27 drops the combined results, keeping only completion.
package S1;

import java.util.function.Function;

public class b0_2 implements Function<Object, Object> {
    public b0_2(int kind) {
    }

    @Override
    public Object apply(Object results) {
        return null;
    }
}
