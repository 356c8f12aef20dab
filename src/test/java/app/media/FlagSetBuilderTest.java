/*
 * Builds a flag set with a repeated key, copies it into a second builder, and checks that each key
 * appears once, in ascending order in the printed map, and that a builder refuses both another add
 * and a second build after building.
 */
package app.media;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlagSetBuilderTest {
    @Test
    public void flagSetKeepsDuplicatesOnceAndRefusesAddAfterBuild() {
        OaidProvider builder = new OaidProvider();
        builder.addKey(7);
        builder.addKey(3);
        builder.addKey(7);
        OaidProvider copy = new OaidProvider();
        copy.addAll(builder.build());
        D0.p_2 flags = copy.build();
        assertEquals("{3=true, 7=true}", flags.a.toString());
        assertThrows(IllegalStateException.class, () -> builder.addKey(1));
        assertThrows(IllegalStateException.class, copy::build);
    }
}
