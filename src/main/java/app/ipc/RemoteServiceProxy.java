/*
 * Client-side Binder proxy that keeps an IBinder and sends parcels through it. It returns the
 * reply parcel to the caller, who then owns it and must recycle it.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import org.jetbrains.annotations.NotNull;

public final class RemoteServiceProxy implements RemoteService, IInterface {
    @NotNull
    public final IBinder binder;

    public RemoteServiceProxy(@NotNull IBinder binder) {
        this.binder = binder;
    }

    // Sends the data parcel with the given code and returns the reply; the data parcel is always recycled.
    public final Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes the call synchronous, so it blocks until the reply arrives.
            this.binder.transact(code, data, reply, 0);
            // readException rethrows any exception the remote side wrote at the start of the
            // reply.
            reply.readException();
        }
        catch(RuntimeException runtimeException) {
            reply.recycle();
            throw runtimeException;
        }
        finally {
            data.recycle();
        }
        return reply;
    }

    @Override
    @NotNull
    public final IBinder asBinder() {
        return this.binder;
    }
}
