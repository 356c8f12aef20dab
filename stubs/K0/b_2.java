// Stand-in for the media library's HTTP data-source exception (outside code).
package K0;

public class b_2 extends java.io.IOException {
}
