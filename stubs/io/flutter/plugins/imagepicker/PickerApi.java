// Stand-in for the image picker's pick API on its message channel (outside code): picks through the
// system's content chooser and answers through its typed reply callback (w_2).
package io.flutter.plugins.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class PickerApi implements channel.BinaryMessageHandler {
    public final Activity activity;
    public w_2 pending;

    public PickerApi(engine.Messenger messenger, Activity activity) {
        this.activity = activity;
        messenger.setMessageHandler("imagepicker.pickImage", this);
    }

    /** Replies [list of the picked uri], or [code, message, details] while a pick runs. */
    @Override
    public void handleMessage(ByteBuffer message, messaging.BinaryReply reply) {
        w_2 result = new app.bridge.PlayerBridge(new ArrayList(), pigeon.MessageReply.to(reply), true);
        if (pending != null) {
            result.B(new q_2("already_active", "Image picker is already active", null));
            return;
        }
        pending = result;
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2342);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 2342 || pending == null) {
            return;
        }
        ArrayList uris = new ArrayList();
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            uris.add(data.getData().toString());
        }
        w_2 result = pending;
        pending = null;
        result.h(uris);
    }
}
