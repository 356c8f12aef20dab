// Stand-in for the embedding's per-key-event state (outside code): responders pending, handled, event, redispatcher.
package J4;

public class E_2 {
    public int a;
    public boolean b;
    public Object c, d;
}
