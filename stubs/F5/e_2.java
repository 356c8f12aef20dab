// Stand-in for the coroutine dispatchers (outside code); c is the default (background) one.
package F5;

import java.util.concurrent.ForkJoinPool;

public class e_2 {
    public static final Object c = ForkJoinPool.commonPool();
}
