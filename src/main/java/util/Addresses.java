package util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class Addresses {
    private Addresses() {
    }

    /** An IPv4 address packed big-endian into an int, as the node's API sends it. */
    public static InetAddress toInetAddress(int packed) {
        byte[] bytes = {(byte) (packed >>> 24), (byte) (packed >>> 16), (byte) (packed >>> 8), (byte) packed};
        try {
            return InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            // Never thrown for four bytes.
            throw new IllegalStateException(e);
        }
    }
}
