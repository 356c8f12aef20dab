// Stand-in for the Flutter engine's native interface (the engine can't run here); holds no native state.
package io.flutter.embedding.engine;

/**
 * Empty, unlike the real FlutterJNI, which binds the native engine.
 */
public class FlutterJNI {
}
