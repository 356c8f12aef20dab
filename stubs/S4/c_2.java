// Stand-in for the embedding's app lifecycle states (outside code).
package S4;

public enum c_2 {
    DETACHED, RESUMED, INACTIVE, HIDDEN, PAUSED
}
