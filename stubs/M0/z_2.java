// Stand-in for the media library's update listener (outside code).
package M0;

public interface z_2 {
    /** An update was delivered. */
    void a();
}
