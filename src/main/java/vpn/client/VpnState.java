/*
 * Three VPN states; only ENABLED makes the notification show connection details.
 */
package vpn.client;

/**
 * Vpn state.
 */
public enum VpnState {
    DISABLED,
    ENABLED,
    UNAVAILABLE,
};
