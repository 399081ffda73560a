/*
 * Exercises PermissionHelper, ReceiverCompat and InstantAppCheck under Robolectric shadows. The
 * first test registers a receiver and sends it a broadcast, then checks calling-permission,
 * uid-to-package and instant-app answers for the app's own process. The second shows
 * InstantAppCheck keeping its first answer per application context. The last fakes a binder caller
 * uid and checks that the caller's package is the one tested.
 */
package app.permission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import app.binder.ReceiverCompat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PermissionHelper helper = new PermissionHelper(app);

    /**
     * Installs package info with PRIVATE_FLAG_INSTANT into the shadow package manager, so the
     * package reads as an instant app.
     */
    private void installInstant(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.privateFlags = ApplicationInfo.PRIVATE_FLAG_INSTANT;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void receiverPermissionAndPackageChecks() {
        List<String> actions = new ArrayList<>();
        ReceiverCompat.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, new IntentFilter("network.bigmama.PING"));
        app.sendBroadcast(new Intent("network.bigmama.PING"));
        // Broadcasts are delivered on the main looper, so it must be idled before the receiver has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("network.bigmama.PING"), actions);

        // The permission reads as denied until the app's shadow grants it, and as granted
        // afterwards.
        assertEquals(PackageManager.PERMISSION_DENIED, helper.checkCallingPermission(Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(PackageManager.PERMISSION_GRANTED, helper.checkCallingPermission(Manifest.permission.CAMERA));

        assertTrue(helper.isPackageOfUid(Process.myUid(), app.getPackageName()));
        // A uid one above the process's own maps to no package, and an uninstalled package name
        // matches no uid.
        assertFalse(helper.isPackageOfUid(Process.myUid() + 1, app.getPackageName()));
        assertFalse(helper.isPackageOfUid(Process.myUid(), "com.example.missing"));
        assertFalse(helper.isCallerInstantApp());
    }

    @Test
    public void instantAppCheckIsCachedPerApplicationContext() {
        assertFalse(InstantAppCheck.isInstantApp(app));
        installInstant(app.getPackageName());
        // The answer stays false after the flag is installed, because the first result is cached
        // for this application context.
        assertFalse(InstantAppCheck.isInstantApp(app));
        // This wrapper returns itself as its application context, which is a new cache key, so the
        // check runs again and sees the instant flag.
        Context otherApp = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        assertTrue(InstantAppCheck.isInstantApp(otherApp));
    }

    @Test
    public void callerFromAnotherUidIsCheckedByItsPackage() {
        installInstant("com.example.instant");
        shadowOf(app.getPackageManager()).setNameForUid(4321, "com.example.instant");
        // 4321 is named for the instant package, so the caller is an instant app. 4322 has no
        // name, so the answer is false.
        ShadowBinder.setCallingUid(4321);
        assertTrue(helper.isCallerInstantApp());
        ShadowBinder.setCallingUid(4322);
        assertFalse(helper.isCallerInstantApp());
    }
}
