// Stand-in for the media library's player listener type (outside code).
package W;

public interface d_2 {
}
