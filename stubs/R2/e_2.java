// Stand-in for the OAID library's failure exception (outside code); one thing with oaid.OaidException.
package R2;

public class e_2 extends oaid.OaidException {
    public e_2(String message) {
        super(message);
    }
}
