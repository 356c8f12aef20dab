// Stand-in for the plugin API's activity binding (outside code); K4.e_2 implements it.
package Q4;

public interface b_2 {
}
