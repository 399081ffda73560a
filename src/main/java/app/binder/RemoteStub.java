package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for stubs of remote services, dispatches transactions using {@link Parcel}s.
 */
public abstract class RemoteStub extends Binder implements IInterface {
    protected RemoteStub(String descriptor) {
        // After this, queryLocalInterface returns this stub for callers in the same process, and
        // getInterfaceDescriptor returns the descriptor that enforceInterface checks.
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Called by {@link #onTransact(int, Parcel, Parcel, int)} to dispatch transactions that need to be
     * handled by the class.
     *
     * @return true if this method has handled the transaction, false otherwise
     */
    protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {

        // A system code that super does not handle still falls through to dispatchTransaction,
        // without any interface check.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // codes above the last call transaction are system transactions handled by Binder
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        }
        else {
            // the method is declared in our interface: must check the interface descriptor
            data.enforceInterface(getInterfaceDescriptor());
        }

        // A false result tells the caller that the code is unknown.
        return dispatchTransaction(code, data, reply, flags);
    }
}
