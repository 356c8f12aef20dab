// Stand-in for the media library's spatializer state listener (outside code).
package d1;

public interface r_2 {
    /** The spatializer became enabled/disabled or available/unavailable. */
    void a();
}
