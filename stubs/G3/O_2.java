// Stand-in for the collection library's immutable list factory (outside code).
package G3;

public final class O_2 {
    public static z0_2 o(Object element) {
        return new z0_2(java.util.Objects.requireNonNull(element));
    }
}
