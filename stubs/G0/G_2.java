// Stand-in for the media library's clock (outside code): creates handlers on loopers.
package G0;

import android.os.Handler;
import android.os.Looper;

public class G_2 {
    public I_2 a(Looper looper, Handler.Callback callback) {
        return new I_2(new Handler(looper, callback));
    }
}
