/*
 * Checked VPN client error, raised with a fixed message when another VPN client is active.
 */
package vpn.client;

public class AnotherVpnActiveException extends VpnClientException {
    public AnotherVpnActiveException(String packageName) {
        super("another VPN client is active");
    }
}
