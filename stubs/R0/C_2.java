// Stand-in for the media library's DRM HTTP callback interface (outside code).
package R0;

import java.util.UUID;

public interface C_2 {
    B_2 b(v_2 request) throws D_2;

    B_2 m(UUID uuid, t_2 request) throws D_2;
}
