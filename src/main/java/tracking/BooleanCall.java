/*
 * Wraps a provider's isSupported check as a Callable whose result is the boxed boolean, so the
 * check can run on an executor.
 */
package tracking;

/** Whether the provider works on this device; an unknown (null) provider fails. */
public class BooleanCall implements java.util.concurrent.Callable<Object> {
    public final oaid.OaidProvider provider;

    public BooleanCall(oaid.OaidProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object call() {
        // A null provider makes this line throw NullPointerException, which becomes the call's
        // failure.
        return provider.isSupported();
    }
}
