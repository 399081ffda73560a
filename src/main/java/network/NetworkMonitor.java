/*
 * Keeps a LiveData of the device's default network kind. The constructor seeds the value
 * synchronously from the active network, then registers a default-network callback. The callback's
 * events post later values, which LiveData delivers on the main thread. close unregisters the
 * callback, after which the value stays at its last state.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.Closeable;

/**
 * Follows the system's default network. The state holds a value from the start, read from the
 * active network, and changes on the main thread.
 */
public class NetworkMonitor implements Closeable {
    private final ConnectivityManager connectivity;
    private final MutableLiveData<NetworkType> state = new MutableLiveData<>();
    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // A null from getNetworkCapabilities becomes OTHER in typeOf, not NONE.
            state.postValue(typeOf(connectivity.getNetworkCapabilities(network)));
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            state.postValue(typeOf(capabilities));
        }

        @Override
        public void onLost(Network network) {
            // Only losing the default network reports NONE.
            state.postValue(NetworkType.NONE);
        }
    };

    public NetworkMonitor(Context context) {
        connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo active = connectivity.getActiveNetworkInfo();
        if (active == null || !active.isConnected()) {
            // setValue, not postValue, so the value exists when the constructor returns; setValue
            // requires the constructor to run on the main thread.
            state.setValue(NetworkType.NONE);
        } else if (active.getType() == ConnectivityManager.TYPE_WIFI) {
            state.setValue(NetworkType.WIFI);
        } else if (active.getType() == ConnectivityManager.TYPE_MOBILE) {
            state.setValue(NetworkType.CELLULAR);
        } else {
            state.setValue(NetworkType.OTHER);
        }
        connectivity.registerDefaultNetworkCallback(callback);
    }

    private static NetworkType typeOf(NetworkCapabilities capabilities) {
        if (capabilities == null) {
            return NetworkType.OTHER;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkType.WIFI;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkType.CELLULAR;
        }
        return NetworkType.OTHER;
    }

    public LiveData<NetworkType> getState() {
        return state;
    }

    @Override
    public void close() {
        // Until this runs, the system keeps the callback registered, and through it this monitor.
        connectivity.unregisterNetworkCallback(callback);
    }
}
