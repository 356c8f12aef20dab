// Stand-in for the media library's DRM session exception (outside code).
package J0;

public class m_2 extends java.io.IOException {
}
