/*
 * BackgroundRunner looks providers up by name to answer isSupported and getOAID.
 */
package oaid;

/** Source of the device's advertising id (OAID). */
public interface OaidProvider {
    void fetchOaid(OaidCallback callback);

    boolean isSupported();
}
