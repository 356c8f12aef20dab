// Stand-in for the OAID library's role-merged converter (outside code); kind 9 reads the id from the id service.
package x3;

import android.os.*;

public class v_2 {
    public v_2(int kind) {
    }

    public String a(IBinder service) throws Exception {
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        reply.readException();
        return reply.readString();
    }
}
