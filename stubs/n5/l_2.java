// Stand-in for the language runtime's one-argument function type (outside code).
package n5;

public interface l_2 {
    Object b(Object value);
}
