// Stand-in for the language runtime's default random source (outside code).
package s5;

import java.util.Random;

public class d_2 {
    public static final d_2 a = new d_2();

    public Random a() {
        return java.util.concurrent.ThreadLocalRandom.current();
    }
}
