// Stand-in for the media library's frame rotation holder (outside code).
package C1;

public class g_2 {
}
