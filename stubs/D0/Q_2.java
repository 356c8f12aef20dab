// Stand-in for the media library's data-source exception (outside code).
package D0;

public class Q_2 extends java.io.IOException {
}
