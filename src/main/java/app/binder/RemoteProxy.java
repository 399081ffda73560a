package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for proxies to remote services, handles binder queries with {@link Parcel}s.
 */
public abstract class RemoteProxy implements IInterface {
    /**
     * Every parcel from obtainParcel carries this descriptor, and the stub checks it for calls in
     * the user code range.
     */
    private final IBinder remote;
    private final String descriptor;

    protected RemoteProxy(IBinder binder, String descriptor) {
        this.remote = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Obtains a new parcel and writes the interface token for the descriptor.
     *
     * @return the parcel; it must be recycled or passed to the {@link #transactAndRead(int, Parcel)} or
     * {@link #transactOneway(int, Parcel)} method that recycles it
     */
    protected final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        // The token has to be written first, because enforceInterface on the receiving side reads
        // it before any argument.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends a two-way transaction together with a Parcel containing input data. Then reads the
     * exception data from the reply parcel.
     *
     * @param code the method code to call in the remote service
     * @param data the parcel with the input data; this method takes ownership of the parcel and
     *             recycles it on exit
     */
    protected final void transactAndRead(int code, Parcel data) throws RemoteException {
        // The reply is obtained before the try, so the finally block recycles both parcels even
        // when transact throws.
        Parcel reply = Parcel.obtain();

        try {
            remote.transact(code, data, reply, 0);
            // If the remote side wrote an exception into the reply, readException rethrows it
            // here; the reply is otherwise ignored.
            reply.readException();
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Sends a one-way transaction together with a Parcel containing input data.
     *
     * @param code the method code to call in the remote service
     * @param data the parcel with the input data; this method takes ownership of the parcel and
     *             recycles it on exit
     */
    protected final void transactOneway(int code, Parcel data) {
        try {
            // There is no reply parcel under FLAG_ONEWAY, so exceptions raised by the remote side
            // never come back; only local transact failures reach the catch.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        }
        catch (Throwable e) {
            // rethrowUnchecked always throws, so this throw never runs; it only tells the compiler
            // that the method ends here.
            throw RemoteProxy.<RuntimeException>rethrowUnchecked(e);
        }
        finally {
            data.recycle();
        }
    }

    /**
     * Rethrows the given throwable, including checked ones such as {@link RemoteException}, without
     * declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails and the original throwable
        // propagates unchanged.
        throw (T) thrown;
    }
}
