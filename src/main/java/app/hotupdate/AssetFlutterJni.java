/*
 * A FlutterJNI subclass that keeps the AssetManager it was given in a final field.
 */
package app.hotupdate;

import android.content.res.AssetManager;

public class AssetFlutterJni extends io.flutter.embedding.engine.FlutterJNI {
    public final AssetManager assetManager;

    public AssetFlutterJni(AssetManager assetManager) {
        this.assetManager = assetManager;
    }
}
