package network;

/**
 * The kind of the device's default network; NONE when there is no usable network.
 */
public enum NetworkType {
    NONE(false),
    WIFI(true),
    CELLULAR(true),
    OTHER(true);

    private final boolean reachable;

    NetworkType(boolean reachable) {
        this.reachable = reachable;
    }

    public boolean isReachable() {
        return reachable;
    }
}
