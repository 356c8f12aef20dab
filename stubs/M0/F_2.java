// Stand-in for the media library's player base class (outside code); the player implements it.
package M0;

import D0.U_2;
import D0.X_2;
import D0.i0_2;
import G3.z0_2;

public abstract class F_2 extends app.media.PlayerBase {
    // Available commands, repeat mode (0 off, 1 one, 2 all) and shuffle.
    public X_2 O0 = new X_2(0);
    public int F0_3;
    public boolean G0_3;
    // Seek forward/back increments and the max position that still goes to the previous window, ms.
    public long j1 = 15000, i1 = 5000, k1 = 3000;

    protected F_2() {
        super(0);
    }

    public abstract void U0();

    public abstract void j(z0_2 items, int startIndex, long positionMs);

    public abstract i0_2 p0();

    public abstract boolean z0();

    public abstract int l0();

    public abstract long n0();

    public abstract int d();

    public abstract boolean o();

    public abstract int C();

    public abstract long s0();

    public abstract U_2 u0();

    public abstract void N0(U_2 parameters);

    public abstract void k(boolean playWhenReady);

    public abstract void M(z0_2 items);
}
