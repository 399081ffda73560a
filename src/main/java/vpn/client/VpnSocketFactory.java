/*
 * Socket factory for OkHttp whose sockets are protected from the VPN through VpnService.protect,
 * so this app's HTTP traffic does not loop through its own tunnel. Only the no-argument
 * createSocket works and the four address-taking variants throw, because OkHttp creates
 * unconnected sockets and connects them itself.
 */
package vpn.client;

import android.net.VpnService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;

import util.LogTags;

public class VpnSocketFactory extends SocketFactory {
    private final VpnService vpnService;
    private static final String TAG = LogTags.forName("VPNProtect");

    public VpnSocketFactory(VpnService service) {
        this.vpnService = service;
    }

    @Override
    public Socket createSocket(String host, int port) {
        throw new RuntimeException("this method is not supported (only those required by OkHttp are)");
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) {
        throw new RuntimeException("this method is not supported (only those required by OkHttp are)");
    }

    @Override
    public Socket createSocket(InetAddress address, int port) {
        throw new RuntimeException("this method is not supported (only those required by OkHttp are)");
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
        throw new RuntimeException("this method is not supported (only those required by OkHttp are)");
    }

    @Override
    public Socket createSocket() throws IOException {
        Socket s = new Socket();
        // Binding to any local address on an ephemeral port creates the underlying socket, which
        // protect then acts on.
        s.bind(new InetSocketAddress(0));
        this.protectSocket(s);
        return s;
    }

    private void protectSocket(Socket socket) {
        this.vpnService.protect(socket);
    }
}
