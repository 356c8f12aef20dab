package app.drm;

import android.content.Context;
import android.media.AudioManager;

final class j_2 {
    static AudioManager b(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
