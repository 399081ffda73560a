/*
 * Runs the app once inside Robolectric with native graphics. It starts a local node API server,
 * grants the internet permission and wires a created VpnService to bind requests, then launches
 * whichever activity the manifest names as launcher. After the main looper drains, it prints each
 * visible non-empty text and renders the decor view into a PNG under target. The server and
 * service are set up first so they are in place when the activity's setup runs its create and
 * resume steps.
 */
package network.bigmama;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import network.bigmama.nodeapi.NodeApiServer;
import network.bigmama.service.VpnService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start command (see README), not a test: Robolectric, the app's host here, launches the
 * manifest's launcher activity with the stand-ins running, then prints the texts the screen shows
 * and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        NodeApiServer nodeApi = new NodeApiServer(51821);
        nodeApi.start();
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: a device grants the manifest's permissions and creates a bound service.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // Robolectric creates no service on bind, so one is created here and its onBind binder is
        // registered for the VpnService component; bindService calls for that component then
        // receive this binder.
        VpnService service = Robolectric.buildService(VpnService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VpnService.class), service.onBind(new Intent()));

        // The activity class comes from the manifest's launch intent rather than being named, and
        // the same intent is handed to the activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is attached and laid out before it is drawn.
        View root = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                        .asSubclass(android.app.Activity.class), launch)
                .setup().get().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        print(root, "");

        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap throws if either
        // size is zero.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // Resolved against the working directory; the write fails if target does not exist there.
        File png = new File(System.getProperty("user.dir"), "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png);
        nodeApi.stop();
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped along with its whole subtree, and
     * each level adds two spaces of indent, so a text view that is the root's grandchild prints
     * after four spaces.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
