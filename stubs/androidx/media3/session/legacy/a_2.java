// Stand-in for the legacy media controller's platform part; a key the platform can't deliver (Robolectric) goes to the session callback.
package androidx.media3.session.legacy;

import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSession;

public class a_2 {
    public final Fwk a;

    public a_2(android.content.Context context, MediaSession session, MediaSession.Callback callback) {
        a = new Fwk(new MediaController(context, session.getSessionToken()), callback);
    }

    public record Fwk(MediaController controller, MediaSession.Callback callback) {
        public boolean dispatchMediaButtonEvent(android.view.KeyEvent key) {
            return controller.dispatchMediaButtonEvent(key)
                    || callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, key));
        }
    }
}
