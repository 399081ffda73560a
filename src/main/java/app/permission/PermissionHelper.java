/*
 * Answers permission and package questions about this app and its binder callers by asking the
 * wrapped Context's PackageManager, AppOpsManager and the Binder caller identity. The Context is
 * the only state, and nothing is cached here, so each call queries the system again. Caller checks
 * compare Binder.getCallingUid() with this process's uid, and a same-process caller reuses
 * InstantAppCheck's cached answer.
 */
package app.permission;

import platform.PlatformVersion;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

public class PermissionHelper {
    protected final Context context;

    public PermissionHelper(Context context) {
        this.context = context;
    }

    /**
     * Checks the binder caller's uid, or this process when no IPC call is in progress, and returns
     * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public int checkCallingPermission(String permission) {
        return this.context.checkCallingOrSelfPermission(permission);
    }

    public int checkPackagePermission(String permission, String packageName) {
        return this.context.getPackageManager().checkPermission(permission, packageName);
    }

    public ApplicationInfo getAppInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        // Looks up ApplicationInfo with flags 0 only to feed getApplicationLabel, so an unknown
        // package throws NameNotFoundException from that lookup.
        return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isCallerInstantApp() {
        // A call from inside this process goes to InstantAppCheck, which also answers before
        // Android O.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppCheck.isInstantApp(this.context);
        }
        // For other callers only O and later can tell, so older versions give false.
        if (PlatformVersion.isAtLeastO()) {
            // getNameForUid gives null when the uid has no known package, and that also ends in
            // false.
            String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return this.context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    /**
     * True when the package belongs to the uid.
     */
    public final boolean isPackageOfUid(int uid, String packageName) {
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager != null) {
                    // checkPackage throws SecurityException when the package does not belong to
                    // uid, so returning normally means it does.
                    appOpsManager.checkPackage(uid, packageName);
                    return true;
                }
                // A missing AppOpsManager is an error rather than a false answer: only
                // SecurityException is caught, so this exception reaches the caller.
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            } catch (SecurityException e) {
                return false;
            }
        } else {
            // Before KitKat, compares the package against the uid's packages. A null package or no
            // packages gives false.
            String[] packagesForUid = this.context.getPackageManager().getPackagesForUid(uid);
            if (!(packageName == null || packagesForUid == null)) {
                for (int index = 0; index < packagesForUid.length; index++) {
                    if (packageName.equals(packagesForUid[index])) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
