// Stand-in for the plugin API's string message codec (outside code): UTF-8 text.
package T4;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class w_2 {
    public static final w_2 b = new w_2();

    public ByteBuffer a(Object message) {
        return message == null ? null : ByteBuffer.wrap(message.toString().getBytes(StandardCharsets.UTF_8));
    }
}
