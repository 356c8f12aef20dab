// Stand-in for the plugin API's engine-attached plugin (outside code).
package P4;

public interface c_2 {
    void onAttachedToEngine(b_2 binding);

    void onDetachedFromEngine(b_2 binding);
}
