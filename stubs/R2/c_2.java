// Stand-in for the OAID library's id getter callback (outside code); one thing with oaid.OaidCallback.
package R2;

public interface c_2 {
    void c(String oaid);

    void j();
}
