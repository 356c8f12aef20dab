/*
 * Records a key's code and two ids that share the same high bits, e.g. key code 29 gives logical
 * key 0x110000001D.
 */
package keyinput;

/** A held key, with ids in the key-data protocol's Android plane. */
public class KeyPress {
    public final int keyCode;
    public final long physicalKey, logicalKey;

    public KeyPress(android.view.KeyEvent event) {
        keyCode = event.getKeyCode();
        physicalKey = 0x1100000000L | event.getScanCode();
        logicalKey = 0x1100000000L | keyCode;
    }
}
