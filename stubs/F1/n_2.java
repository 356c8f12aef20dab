// Stand-in for the media library's subtitle-transcoding track output (outside code).
package F1;

import i1.H_2;

public class n_2 implements H_2 {
    /** The stream also has tracks of other types. */
    public boolean i;

    /**
     * Both the delegate and the factory are dropped, unlike the library's class, which writes
     * through its delegate.
     */
    public n_2(H_2 delegate, j_2 factory) {
    }
}
