// Stand-in for the media library's spatializer callback (outside code): forwards state changes.
package d1;

import android.media.Spatializer;

public class m_2 implements Spatializer.OnSpatializerStateChangedListener {
    private final r_2 listener;

    public m_2(r_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
        listener.a();
    }

    @Override
    public void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
        listener.a();
    }
}
