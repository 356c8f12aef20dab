/*
 * Callback reporting either a loaded font URI or the failure that stopped loading.
 */
package support;

public interface LoadCallback {
    void onLoaded(Object fontUri);

    void onFailed(Throwable t);
}
