// Stand-in for the camera library's executor type (outside code).
package K;

import java.util.concurrent.Executor;

public interface a_2 extends Executor {
}
