// Stand-in for the vendor's OAID id manager and its id service's binder (the vendor service can't
// run here): the id is the system property below, none when unset.
package repeackage.com.qiku.id;

import android.os.*;

public class QikuIdmanager extends Binder {
    public static final String PROPERTY = "persist.sys.oaid";

    public String getOAID() {
        String id = SystemProperties.get(PROPERTY);
        return id.isEmpty() ? null : id;
    }

    public boolean isSupported() {
        return getOAID() != null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        reply.writeNoException();
        reply.writeString(getOAID());
        return true;
    }
}
