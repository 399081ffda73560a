package vpn.client;

import http.ConnectionPool;
import http.HttpClient;

import java.util.concurrent.TimeUnit;

import network.bigmama.service.VpnService;
import util.SslConfig;

public abstract class HttpClientFactory {

    public static HttpClient createClient(VpnService vpnService, long timeoutMillis) {
        HttpClient.Builder builder = new HttpClient.Builder();
        // Every socket comes from VpnSocketFactory, so connections are protected from this
        // service's own VPN tunnel.
        builder.socketFactory(new VpnSocketFactory(vpnService));
        builder.sslSocketFactory(SslConfig.socketFactory(), SslConfig.trustManager);

        builder.timeout(timeoutMillis, TimeUnit.MILLISECONDS);
        builder.connectionPool(new ConnectionPool(10, 10L, TimeUnit.SECONDS));
        return builder.build();
    }
}
