// Stand-in for the barcode scanner's detection speed mode (outside code).
package F4;

public enum c_2 {
    NO_DUPLICATES, NORMAL
}
