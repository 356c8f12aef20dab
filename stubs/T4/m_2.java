// Stand-in for the plugin API's method call (outside code); field a is the method name.
package T4;

public class m_2 extends channel.MethodInvocation {
    public final String a;

    public m_2(String method, Object arguments) {
        super(method, arguments);
        this.a = method;
    }
}
