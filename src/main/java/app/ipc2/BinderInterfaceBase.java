/*
 * Client-side proxy base over a remote IBinder. Subclasses get a request parcel that already
 * starts with the interface token, write their arguments, and pass it with a transaction code to
 * transactVoid, sendForReply or sendForReplyCopy. Each helper sends the call synchronously and
 * rethrows any exception the remote side wrote into the reply. Each helper also recycles the
 * request parcel, so the caller must not touch it afterwards.
 */
package app.ipc2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderInterfaceBase implements IInterface {

    public final IBinder remote;
    /**
     * Written as the interface token at the head of every request parcel built here.
     */
    public final String descriptor;

    public BinderInterfaceBase(final IBinder remote, final String descriptor, final int i) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * The token has to come first, so arguments are written only after this returns.
     */
    public final Parcel newInterfaceParcel() {
        Parcel parcel = Parcel.obtain();

        parcel.writeInterfaceToken(this.descriptor);

        return parcel;
    }

    public final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();

        parcel.writeInterfaceToken(this.descriptor);

        return parcel;
    }

    /**
     * Flag 0 makes the call block until the reply arrives. The reply is read only for an
     * exception, and both parcels are recycled in the finally block whether or not the call fails.
     */
    public final void transactVoid(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the reply, which the caller then owns and must recycle. A RuntimeException, such as
     * one thrown by readException, recycles the reply first.
     */
    public final Parcel sendForReplyCopy(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException runtimeException) {
            reply.recycle();
            throw runtimeException;
        } finally {
            data.recycle();
        }
    }

    public final Parcel sendForReply(Parcel data, int code) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            this.remote.transact(code, data, parcel, 0);
            parcel.readException();
        } catch (RuntimeException e) {
            parcel.recycle();
            throw e;
        } finally {
            data.recycle();
        }

        return parcel;
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
