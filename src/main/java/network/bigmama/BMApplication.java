package network.bigmama;

import android.app.Application;
import android.os.Build;

import java.util.Locale;

import network.bigmama.billing.Billing;

/**
 * The app's global state. The manifest's application is the nested App: a static getDeviceId()
 * can't stand in an Application subclass, whose Context has an instance getDeviceId() since API 34.
 */
public final class BMApplication {
    private static Application instance;

    private BMApplication() {
    }

    public static class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            instance = this;
        }
    }

    public static Application getInstance() {
        return instance;
    }

    /** True when the user holds a subscription, which premium nodes need. */
    public static boolean isReady() {
        return Billing.isSubscribed();
    }

    /** The device's maker, model and device name, in lower case. */
    public static String getDeviceId() {
        return (Build.MANUFACTURER + " " + Build.MODEL + " " + Build.DEVICE).toLowerCase(Locale.ROOT);
    }
}
