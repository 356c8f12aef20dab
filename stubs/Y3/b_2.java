// Stand-in for the engine's factory base for FlutterJNI objects (outside code).
package Y3;

import io.flutter.embedding.engine.FlutterJNI;

public class b_2 {
    public b_2(int kind) {
    }

    public FlutterJNI p() {
        return new FlutterJNI();
    }
}
