/*
 * Checked exception that carries only a message string.
 */
package oaid;

public class OaidException extends Exception {
    public OaidException(String message) {
        super(message);
    }
}
