package callback;

/**
 * Callbacks of a tunnel state; the disabled state's own has nothing to report.
 */
public interface TunnelCallback {
}
