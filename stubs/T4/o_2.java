// Stand-in for the plugin API's method result (outside code); S4.p_2 carries its members.
package T4;

public interface o_2 {
}
