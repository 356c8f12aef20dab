/*
 * Y3.b_2 of kind 5 whose p() builds a new AssetFlutterJni around the given AssetManager each time
 * it is called.
 */
package app.hotupdate;

import android.content.res.AssetManager;

import io.flutter.embedding.engine.FlutterJNI;

public final class AssetFlutterJniFactory extends Y3.b_2 {
    public final AssetManager assetManager;

    public AssetFlutterJniFactory(AssetManager assetManager) {
        super(5);
        this.assetManager = assetManager;
    }

    @Override
    public final FlutterJNI p() {
        return new AssetFlutterJni(this.assetManager);
    }
}
