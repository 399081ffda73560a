/*
 * STAND-IN for the OS tunnel device under Robolectric, whose VpnService.Builder gives no
 * descriptor (addDnsServer(String) and establish() need the device's libcore and system service)
 * and whose ParcelFileDescriptor.detachFd() can't run on the JVM. establish() gives the read end of
 * a ParcelFileDescriptor pipe and keeps the builder's addresses, DNS servers and routes;
 * protect(Socket) answers true as Robolectric's own shadow does and keeps the socket. detachFd()
 * reads the descriptor's number, which needs --add-opens java.base/java.io=ALL-UNNAMED.
 */
package network.bigmama.shadows;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.CloseGuard;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

@Implements(VpnService.class)
public class ShadowTunnelDevice extends ShadowVpnService {
    /** The sockets this service protected, in order. */
    public final List<Socket> protectedSockets = new CopyOnWriteArrayList<>();

    @Implementation
    @Override
    protected boolean protect(Socket socket) {
        protectedSockets.add(socket);
        return true;
    }

    @Implements(VpnService.Builder.class)
    public static class Builder {
        /** The builder whose establish() ran last. */
        public static volatile Builder lastEstablished;
        public final List<String> addresses = new ArrayList<>();
        public final List<String> dnsServers = new ArrayList<>();
        public final List<String> routes = new ArrayList<>();
        @RealObject
        private VpnService.Builder real;

        @Implementation
        protected VpnService.Builder addAddress(InetAddress address, int prefixLength) {
            addresses.add(address.getHostAddress() + "/" + prefixLength);
            return real;
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) {
            dnsServers.add(address);
            return real;
        }

        @Implementation
        protected VpnService.Builder addRoute(InetAddress address, int prefixLength) {
            routes.add(address.getHostAddress() + "/" + prefixLength);
            return real;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
            pipe[1].close();
            lastEstablished = this;
            return pipe[0];
        }
    }

    /** detachFd() gives the descriptor's number and leaves it open for the new owner. */
    @Implements(ParcelFileDescriptor.class)
    public static class Descriptor extends ShadowParcelFileDescriptor {
        @RealObject
        private ParcelFileDescriptor real;

        @Implementation
        protected int detachFd() {
            int fd = getFd();
            ReflectionHelpers.setField(ShadowParcelFileDescriptor.class, this, "closed", true);
            ReflectionHelpers.<CloseGuard>getField(real, "mGuard").close();
            return fd;
        }
    }
}
