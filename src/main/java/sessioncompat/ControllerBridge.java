/*
 * Holds one controller object handed in at construction.
 */
package sessioncompat;

public final class ControllerBridge {
    public final Object controller;

    public ControllerBridge(Object controller) {
        this.controller = controller;
    }
}
