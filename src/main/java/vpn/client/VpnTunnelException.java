/*
 * Checked exception wrapping a message and cause, separate from VpnClientException.
 */
package vpn.client;

public class VpnTunnelException extends Exception {
    public VpnTunnelException(String message, Throwable e) {
        super(message, e);
    }
}
