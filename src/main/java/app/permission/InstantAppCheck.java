package app.permission;

import platform.PlatformVersion;

import android.content.Context;

/**
 * Determines if this app is an Instant App.
 */
public abstract class InstantAppCheck {
    // The result is cached together with the application context it was computed for.
    private static Context appContext;
    private static Boolean cachedResult;

    /**
     * Returns true if this app is running as an Instant App.
     */
    public static synchronized boolean isInstantApp(Context context) {
        // The cache matches on application context identity; a different application context
        // recomputes.
        Context ctx = context.getApplicationContext();
        if (appContext != null && cachedResult != null && appContext == ctx) {
            return cachedResult;
        }

        // Cleared first, so if the check throws, the next call computes again instead of returning
        // an old value.
        cachedResult = null;
        if (PlatformVersion.isAtLeastO()) {
            cachedResult = ctx.getPackageManager().isInstantApp();
        } else {
            try {
                // Before O, the presence of this runtime class on the class loader marks an
                // Instant App.
                ClassLoader classLoader = context.getClassLoader();
                classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedResult = Boolean.TRUE;
            } catch (ClassNotFoundException ex) {
                cachedResult = Boolean.FALSE;
            }
        }

        appContext = ctx;
        return cachedResult;
    }

}
