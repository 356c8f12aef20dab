// Stand-in for the plugin API's event sink (outside code): a sends an event.
package T4;

public interface g_2 {
    void a(Object event);
}
