// Stand-in for the media library's constants (outside code): DRM system ids.
package D0;

import java.util.UUID;

public final class j_2 {
    /** ClearKey. */
    public static final UUID c = new UUID(0xe2719d58a985b3c9L, 0x781ab030af78d30eL);
    /** PlayReady. */
    public static final UUID e = new UUID(0x9a04f07998404286L, 0xab92e65be0885f95L);
}
