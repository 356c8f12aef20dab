// Stand-in for the OAID library's provider interface (outside code); one thing with oaid.OaidProvider.
package R2;

public interface d_2 extends oaid.OaidProvider {
    void r(c_2 getter);

    boolean z();

    default void fetchOaid(oaid.OaidCallback callback) {
        r(callback);
    }

    default boolean isSupported() {
        return z();
    }
}
