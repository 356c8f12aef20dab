// Stand-in for the plugin API's event sink (outside code): a sends an event, b an error, c ends the stream.
package T4;

public interface g_2 {
    void a(Object event);

    void b(String code, String message, Object details);

    void c();
}
