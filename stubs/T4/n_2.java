// Stand-in for the plugin API's method call handler (outside code).
package T4;

public interface n_2 {
    void onMethodCall(m_2 call, o_2 result);
}
