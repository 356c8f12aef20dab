// Stand-in for the plugin API's method result with its success/error/notImplemented members (outside code).
package S4;

public interface p_2 extends T4.o_2, results.MethodResult {
}
