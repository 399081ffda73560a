package network.bigmama.ux;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import java.security.Permission;
import java.time.Duration;
import network.bigmama.R;
import network.bigmama.service.LocationViewModel;
import network.bigmama.service.VpnService;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Launches the app as its host does: the manifest's launcher activity, bound to a created VpnService. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  final Application app = RuntimeEnvironment.getApplication();
  ServiceController<VpnService> service;
  ActivityController<FooActivity> controller;

  void serve() {
    // Installing grants the manifest's normal permissions; Robolectric does not.
    shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
    // Robolectric creates no service on bind: do that part of the host.
    service = Robolectric.buildService(VpnService.class).create();
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, VpnService.class), service.get().onBind(new Intent()));
  }

  FooActivity launch(Intent extras) throws Exception {
    serve();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtras(extras);
    Class<? extends FooActivity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(FooActivity.class);
    controller = Robolectric.buildActivity((Class<FooActivity>) type, intent).setup();
    idle();
    return controller.get();
  }

  /** A new user's way to the map: continue the intro, accept the terms, choose a node. */
  FooActivity onboard(String node) throws Exception {
    FooActivity a = launch(new Intent());
    a.findViewById(R.id.title_view).performClick();
    idle();
    a.findViewById(R.id.accept).performClick();
    idle();
    choose(a, node);
    return a;
  }

  void choose(FooActivity a, String node) {
    ViewGroup list = a.findViewById(R.id.node_list);
    for (int i = 0; i < list.getChildCount(); i++) {
      if (((TextView) list.getChildAt(i)).getText().toString().equals(node)) {
        list.getChildAt(i).performClick();
      }
    }
    idle();
  }

  static LocationViewModel viewModel(FooActivity a) {
    return new ViewModelProvider(a).get(LocationViewModel.class);
  }

  static String text(FooActivity a, int id) {
    View v = a.findViewById(id);
    return v == null || !v.isShown() ? null : ((TextView) v).getText().toString();
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
  }

  /** Runs code that ends the process, refusing the exit; returns the refusal. */
  static SecurityException exitOf(Runnable code) {
    System.setSecurityManager(new SecurityManager() {
      @Override public void checkPermission(Permission p) {}
      @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
    });
    try {
      code.run();
      return null;
    } catch (SecurityException e) {
      return e;
    } finally {
      System.setSecurityManager(null);
    }
  }
}
