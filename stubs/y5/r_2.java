// Stand-in for coroutine scope building and launching (outside code).
package y5;

import java.util.concurrent.Executor;

public class r_2 {
    public static Object a(Object dispatcher) {
        return dispatcher;
    }

    public static Object g(Object scope, Object block) {
        ((Executor) scope).execute((Runnable) block);
        return block;
    }
}
