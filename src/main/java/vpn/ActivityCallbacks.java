package vpn;

/**
 * A screen that the view model keeps among the tunnel's listeners while it is attached.
 */
public interface ActivityCallbacks extends TunnelListener {
}
