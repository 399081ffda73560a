/*
 * Checks the binder proxy and stub pair in process, with a proxy built directly on the stub. The
 * proxy writes its argument into a parcel and transacts. A call with a wrong interface token never
 * reaches dispatchTransaction: the two-way call throws SecurityException and the one-way call is
 * dropped, since received stays unchanged. Two-way calls carry the stub's exception back to the
 * caller, while one-way calls have no reply.
 */
package app.binder;

import static org.junit.Assert.*;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteBinderTest {
    private static final String DESCRIPTOR = "network.bigmama.ITunnel";
    /**
     * Every node string that dispatchTransaction read, in arrival order.
     */
    private final List<String> received = new ArrayList<>();

    private final RemoteStub stub = new RemoteStub(DESCRIPTOR) {
        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            // Returning false for other codes refuses the call, as onewayCallKeepsItsCode relies
            // on.
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                return false;
            }
            String node = data.readString();
            received.add(node);
            // reply is null for one-way calls, so nothing can be written back.
            if (reply != null) {
                // An exception written into the reply is rethrown by transactAndRead in the
                // caller, as the next test checks.
                if (node.isEmpty()) {
                    reply.writeException(new IllegalArgumentException("no node"));
                } else {
                    reply.writeNoException();
                }
            }
            return true;
        }
    };

    private static final class TunnelProxy extends RemoteProxy {
        TunnelProxy(IBinder binder, String descriptor) {
            super(binder, descriptor);
        }

        void connect(String node) throws RemoteException {
            Parcel data = obtainParcel();
            data.writeString(node);
            transactAndRead(IBinder.FIRST_CALL_TRANSACTION, data);
        }

        void connectOneway(int code, String node) {
            Parcel data = obtainParcel();
            data.writeString(node);
            transactOneway(code, data);
        }
    }

    @Test
    public void callReachesTheStub() throws RemoteException {
        TunnelProxy proxy = new TunnelProxy(stub, DESCRIPTOR);
        proxy.connect("de-1");
        assertEquals(List.of("de-1"), received);
    }

    @Test
    public void remoteExceptionAndWrongTokenReachTheCaller() {
        TunnelProxy proxy = new TunnelProxy(stub, DESCRIPTOR);
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> proxy.connect(""));
        assertEquals("no node", error.getMessage());
        // Only the token differs here, and the call fails before the stub records anything.
        assertThrows(SecurityException.class, () -> new TunnelProxy(stub, "other.IFace").connect("de-1"));
        // One-way: the stub refuses it, and no reply carries the error back.
        new TunnelProxy(stub, "other.IFace").connectOneway(1, "de-1");
        // Only the empty node from the rejected two-way call reached the stub. Both wrong-token
        // calls were stopped before dispatch.
        assertEquals(List.of(""), received);
    }

    @Test
    public void onewayCallKeepsItsCode() {
        // The stub refuses code FIRST_CALL_TRANSACTION + 6, so nothing is recorded. The second
        // call shows that the code sent is the one given.
        new TunnelProxy(stub, DESCRIPTOR).connectOneway(IBinder.FIRST_CALL_TRANSACTION + 6, "fr-2");
        assertTrue(received.isEmpty());
        new TunnelProxy(stub, DESCRIPTOR).connectOneway(IBinder.FIRST_CALL_TRANSACTION, "fr-2");
        assertEquals(List.of("fr-2"), received);
    }
}
