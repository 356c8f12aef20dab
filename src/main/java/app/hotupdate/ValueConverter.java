/*
 * Maps one value according to kind: kinds 0 and 2 format a byte as two lowercase hex digits, kind
 * 1 returns W.h_2.b, kind 3 draws a random int, and other kinds keep only m_2 elements.
 */
package app.hotupdate;

import n5.l_2;

import y5.m_2;

public final class ValueConverter implements l_2 {
    public final int kind;

    public ValueConverter(int kind) {
        this.kind = kind;
    }

    @Override // n5.l_2
    public final Object b(Object obj) {
        switch (this.kind) {
            case 0:
                // A negative byte is printed unsigned, so -1 gives ff and 10 gives 0a.
                return String.format("%02x", (Byte) obj);
            case 1:
                return W.h_2.b;
            case 2:
                return String.format("%02x", (Byte) obj);
            case 3:
                // nextInt gives 0 to 2147418111, so adding 65536 yields 65536 up to
                // Integer.MAX_VALUE.
                return s5.d_2.a.a().nextInt(2147418112) + 65536;
            default:
                e5.f_2 element = (e5.f_2) obj;
                return element instanceof m_2 ? element : null;
        }
    }
}
