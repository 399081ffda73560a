/*
 * Abstract, static-only holder of an applyDefaults step for VpnSettings.
 */
package vpn.client;

public abstract class VpnConfigs {

    public static void applyDefaults(VpnSettings settings) {

    }

}
