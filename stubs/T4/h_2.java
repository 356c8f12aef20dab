// Stand-in for the plugin API's event stream handler (outside code): r on listen, A on cancel.
package T4;

public interface h_2 {
    void r(Object arguments, g_2 sink);

    void A();
}
