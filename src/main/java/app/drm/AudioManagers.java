/*
 * Returns the platform AudioManager for a context, looked up by the audio service name.
 */
package app.drm;

import android.content.Context;
import android.media.AudioManager;

final class AudioManagers {
    static AudioManager get(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
