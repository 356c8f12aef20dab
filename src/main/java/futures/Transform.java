/*
 * A function over values that may throw a checked exception.
 */
package futures;

public interface Transform {
    Object apply(Object value) throws Exception;
}
