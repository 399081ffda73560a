package vpn;

/**
 * Something that TunnelManager keeps among its listeners.
 */
public interface TunnelListener {
}
