/*
 * Checked exception carrying only a message, separate from VpnClientException.
 */
package vpn.client;

public class VpnStartException extends Exception {
    public VpnStartException(String message) {
        super(message);
    }
}
