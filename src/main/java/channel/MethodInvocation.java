/*
 * A MethodCall subtype with no members of its own; it passes the name and arguments straight up.
 */
package channel;

/** A method call as the plugin channels hand it on (T4.m_2 extends this). */
public class MethodInvocation extends MethodCall {
    public MethodInvocation(String method, Object arguments) {
        super(method, arguments);
    }
}
