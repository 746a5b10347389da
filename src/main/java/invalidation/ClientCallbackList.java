/*
 * Remote callback list that, when a registered client's process dies, removes that client's
 * Integer cookie from the owning service's n.
 */
package invalidation;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

import app.util.DeviceUtils;

public final class ClientCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService service;

    public ClientCallbackList(MultiInstanceInvalidationService multiInstanceInvalidationService) {
        this.service = multiInstanceInvalidationService;
    }

    @Override // android.os.RemoteCallbackList
    public final void onCallbackDied(IInterface iInterface, Object cookie) {
        DeviceUtils.checkParameterIsNotNull("callback", (InvalidationCallback) iInterface);
        DeviceUtils.checkParameterIsNotNull("cookie", cookie);
        // The cookie must be the Integer registered with the callback; any other type throws
        // ClassCastException here.
        this.service.n.remove((Integer) cookie);
    }
}
