// Stand-in for the media library's subtitle parser factory (outside code).
package F1;

public class j_2 {
}
