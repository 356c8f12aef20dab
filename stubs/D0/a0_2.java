// Stand-in for the media library's player command interface (outside code).
package D0;

public interface a0_2 {
    boolean A(int command);
    void D(I_2 item, long positionMs);
    void G();
    void H();
    void K();
    void N();
    void b(float speed);
    void e();
    void i(long positionMs);
    void l(int windowIndex);
    void n(I_2 item);
    void q();
    void s(I_2 item);
    void w();
    void y();

    default boolean isCommandAvailable(int command) {
        return A(command);
    }
}
