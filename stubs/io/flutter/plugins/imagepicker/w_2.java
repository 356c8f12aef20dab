// Stand-in for the image picker's typed reply callback (outside code).
package io.flutter.plugins.imagepicker;

import java.util.ArrayList;

public interface w_2 {
    void B(q_2 error);

    void h(ArrayList value);
}
