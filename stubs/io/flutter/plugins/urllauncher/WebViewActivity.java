// Stand-in for the url launcher's in-app web view screen (outside code).
package io.flutter.plugins.urllauncher;

import android.content.IntentFilter;

/**
 * Shows no web view, unlike the plugin's screen, which loads its url in one.
 */
public class WebViewActivity extends android.app.Activity {
    // The plugin closes the screen by broadcasting "close action".
    public final app.events.EventReceiver closeReceiver = new app.events.EventReceiver(7, this);

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(closeReceiver, new IntentFilter("close action"), RECEIVER_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
