// Stand-in for the language runtime's unit value (outside code).
package b5;

public final class i_2 {
    public static final i_2 a = new i_2();
}
