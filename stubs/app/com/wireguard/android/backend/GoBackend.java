/*
 * STAND-IN for the WireGuard device. The real class drives the native wireguard-go device through
 * private native methods; this plain replacement keeps, per tunnel handle, the userspace
 * configuration it was turned on with, and opens no device and no socket.
 */
package com.wireguard.android.backend;

import java.util.HashMap;
import java.util.Map;

public final class GoBackend {
    private static final Map<Integer, String> tunnels = new HashMap<>();

    private GoBackend() {
    }

    /** Returns the lowest free handle, or -1 for a missing descriptor or configuration. */
    public static synchronized int wgTurnOn(String ifName, int tunFd, String settings) {
        if (tunFd < 0 || settings == null) {
            return -1;
        }
        int handle = 0;
        while (tunnels.containsKey(handle)) {
            handle++;
        }
        tunnels.put(handle, settings);
        return handle;
    }

    public static synchronized void wgTurnOff(int handle) {
        tunnels.remove(handle);
    }

    /** The userspace configuration of a running tunnel, or null when the handle is not on. */
    public static synchronized String wgGetConfig(int handle) {
        return tunnels.get(handle);
    }

    /** No device socket exists here. */
    public static int wgGetSocketV4(int handle) {
        return -1;
    }

    public static int wgGetSocketV6(int handle) {
        return -1;
    }
}
