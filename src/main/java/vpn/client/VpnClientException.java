/*
 * Checked base exception for VPN client errors, built from a message or a cause.
 */
package vpn.client;

public class VpnClientException extends Exception {
    public VpnClientException(String message) {
        super(message);
    }
    public VpnClientException(Throwable e) {
        super(e);
    }
}
