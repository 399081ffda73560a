/*
 * Walks the launcher activity through its first-run pages, the declined-terms and required-update
 * dialogs, an unsupported device model, back handling and in-app updates. Each launch goes through
 * AppTest's launch helper with a newly bound service. Within one test, launches share the app's
 * stored preferences, so a later launch sees what an earlier one stored: the tier, the terms
 * decision, the atlas. Process exits are caught by exitOf and surface as a SecurityException
 * carrying the exit status.
 */
package network.bigmama.ux;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import network.bigmama.R;
import network.bigmama.protocol.ProtoModel;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FooActivityTest extends AppTest {
  @Test
  public void opensOnboardingThenNodesThenTheMapAndKeepsTheTier() throws Exception {
    FooActivity a = launch(new Intent().putExtra("tier", "beta"));
    // The tier extra is saved to the tier preferences on the first launch.
    assertEquals("beta", app.getSharedPreferences("tier", 0).getString("tier", null));
    assertEquals("Get started", text(a, R.id.title_view));
    a.findViewById(R.id.title_view).performClick();
    idle();
    assertEquals("Terms of use", text(a, R.id.page_title));
    a.findViewById(R.id.accept).performClick();
    idle();
    choose(a, "Frankfurt (DE)");
    assertEquals("Frankfurt (DE)", text(a, R.id.name));
    ImageView flag = a.findViewById(R.id.flag);
    // The flag's top-left pixel must be exactly this ARGB value, which shows the chosen node's
    // flag image was drawn.
    assertEquals(0xFFDD0000, ((BitmapDrawable) flag.getDrawable()).getBitmap().getPixel(0, 0));
    assertEquals("Not connected", text(a, R.id.status));
    assertEquals("Connect", text(a, R.id.action_button));
    assertTrue(a.findViewById(R.id.livemap).isShown());
    // a recreated activity keeps its pages and adds none
    controller.recreate();
    idle();
    assertTrue(controller.get().findViewById(R.id.livemap).isShown());
    assertEquals(0, controller.get().getSupportFragmentManager().getBackStackEntryCount());

    // The second launch finds the terms already accepted, so the intro is absent and the node list
    // shows first.
    FooActivity again = launch(new Intent());
    assertNull(text(again, R.id.title_view));
    assertTrue(again.findViewById(R.id.node_list).isShown());
    // Once a tier is stored, launching with a different tier throws IllegalStateException.
    assertThrows(IllegalStateException.class, () -> launch(new Intent().putExtra("tier", "prod")));
  }

  @Test
  public void aUserWhoDeclinedGetsTheExitDialogWhoseButtonExits() throws Exception {
    FooActivity a = launch(new Intent());
    a.findViewById(R.id.title_view).performClick();
    idle();
    a.findViewById(R.id.decline).performClick();
    idle();
    // Declining the terms finishes the activity.
    assertTrue(a.isFinishing());

    FooActivity again = launch(new Intent());
    // A later launch remembers the decline and opens the exit dialog at once.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Terms declined", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    SecurityException exit = exitOf(() -> {
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      idle();
    });
    // exitOf turns System.exit into a SecurityException whose message carries the status, here 0.
    assertEquals("exit 0", exit.getMessage());
    assertTrue(again.isFinishing());
  }

  @Test
  public void anUnsupportedDeviceGetsAToastAndTheTaskFinishes() throws Exception {
    // The app treats this model string as unsupported: launching shows a toast and finishes.
    ShadowBuild.setModel("Quest 3 by Meta");
    FooActivity a = launch(new Intent());
    assertEquals("Unsupported Device !", ShadowToast.getTextOfLatestToast());
    assertTrue(a.isFinishing());
  }

  @Test
  public void backIsIgnoredOnlyWhileThePageBlocks() throws Exception {
    FooActivity a = launch(new Intent());
    // Back is ignored on the intro and again on the terms page, so the same page stays.
    a.onBackPressed();
    idle();
    assertEquals("Get started", text(a, R.id.title_view));
    a.findViewById(R.id.title_view).performClick();
    idle();
    a.onBackPressed();
    idle();
    assertEquals("Terms of use", text(a, R.id.page_title));
    a.findViewById(R.id.accept).performClick();
    idle();
    // Terms shown later as content, without the accept and decline buttons, does not block back,
    // and back then returns to the node list.
    a.showContentFragment("terms", new pages.TermsFragment());
    idle();
    assertFalse(a.findViewById(R.id.page_buttons).isShown());
    a.onBackPressed();
    idle();
    assertTrue(a.findViewById(R.id.node_list).isShown());
  }

  /**
   * Writes an atlas straight into the prod preferences as Base64 under the key atlas, where launch
   * picks it up. Only minVersionCode varies between the tests that use it.
   */
  private void storeAtlas(int minVersionCode) {
    ProtoModel.FullAtlas atlas = ProtoModel.FullAtlas.newBuilder().setMinVersionCode(minVersionCode)
        .addNodes(ProtoModel.AtlasNode.newBuilder().setUuid("de-fra-1").setProperties(
            ProtoModel.NodeProperties.newBuilder().setName("Frankfurt").setCountryCode("DE"))).build();
    app.getSharedPreferences("prod", 0).edit()
        .putString("atlas", Base64.encodeToString(atlas.toByteArray(), 0)).commit();
  }

  @Test
  public void aRequiredUpdateShowsTheDialogWhoseButtonOpensTheStoreAndExits() throws Exception {
    // A minimum of 2 makes launch show the update dialog, while the test below finds none with 1,
    // so the check's boundary lies between 1 and 2.
    storeAtlas(2);
    FooActivity a = launch(new Intent());
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Update required", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    SecurityException exit = exitOf(() -> {
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      idle();
    });
    assertEquals("exit 0", exit.getMessage());
    // Before the exit, the button starts the store app on this package's page.
    Intent store = shadowOf(a).getNextStartedActivity();
    assertEquals("com.android.vending", store.getPackage());
    assertEquals("https://play.google.com/store/apps/details?id=network.bigmama", store.getDataString());
  }

  @Test
  public void anAtlasForThisVersionAsksForNoUpdate() throws Exception {
    storeAtlas(1);
    launch(new Intent());
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void theInAppUpdateFlowRestartsOnResumeOnlyWhileAnUpdateIsInProgress() throws Exception {
    FooActivity a = launch(new Intent());
    // Counts only flow starts made with request code 13579 and update type 1. The test's own start
    // below uses code 1 and is not counted.
    int[] started = {0};
    FakeAppUpdateManager store = new FakeAppUpdateManager(a) {
      @Override
      public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
        started[0] += requestCode == 13579 && type == 1 ? 1 : 0;
        return super.startUpdateFlowForResult(info, type, activity, requestCode);
      }
    };
    // An update is available but none is in progress, so resuming must start no flow.
    store.setUpdateAvailable(2, 1);
    // The activity's update manager is swapped for the fake before any resume.
    a.appUpdateManager = store;
    controller.pause().resume();
    idle();
    assertEquals(0, started[0]);
    // an immediate update the user accepted earlier is now in progress: availability 3
    store.startUpdateFlowForResult(store.getAppUpdateInfo().getResult(), 1, a, 1);
    // Accepting puts the fake's update in progress, so the next resume restarts the flow.
    store.userAcceptsUpdate();
    controller.pause().resume();
    idle();
    assertTrue(started[0] > 0);
  }
}
