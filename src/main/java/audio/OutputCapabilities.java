/*
 * Turns an HDMI audio plug broadcast into an immutable record of the supported encodings and the
 * maximum channel count.
 */
package audio;

import static android.media.AudioManager.*;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;

import java.util.Arrays;
import java.util.List;

/** The encodings and channel count an audio output accepts. */
public record OutputCapabilities(List<Integer> encodings, int maxChannels) {
    /** Reads an HDMI audio plug broadcast; no broadcast or an unplugged output means stereo PCM. */
    public static OutputCapabilities fromIntent(Context context, Intent intent, AudioAttributes attributes, AudioDeviceInfo outputDevice) {
        // Only a plug state extra of exactly 1 counts as plugged; a null intent or a missing extra
        // reads as unplugged.
        boolean plugged = intent != null && intent.getIntExtra(EXTRA_AUDIO_PLUG_STATE, 0) == 1;
        int[] encodings = plugged ? intent.getIntArrayExtra(EXTRA_ENCODINGS) : null;
        // A plugged output with neither an encodings extra nor a channel extra gives
        // [ENCODING_PCM_16BIT] and 8. Stream.toList makes the list unmodifiable.
        return new OutputCapabilities(Arrays.stream(encodings == null ? new int[] {AudioFormat.ENCODING_PCM_16BIT} : encodings).boxed().toList(),
                plugged ? intent.getIntExtra(EXTRA_MAX_CHANNEL_COUNT, 8) : 2);
    }
}
