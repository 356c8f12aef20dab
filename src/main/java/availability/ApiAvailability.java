/*
 * Provides one shared instance; the private constructor prevents any other from being made.
 */
package availability;

/** The shared availability checker kept beside the result cache of PlayerBridge(17). */
public final class ApiAvailability {
    public static final ApiAvailability INSTANCE = new ApiAvailability();

    private ApiAvailability() {
    }
}
