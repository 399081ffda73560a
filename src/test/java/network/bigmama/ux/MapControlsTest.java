/*
 * Exercises the map screen after onboarding: connecting and disconnecting with the action button
 * through the VPN permission request, choosing a node and what that choice stores, the service's
 * notification, and the live map's tiles and animations. Connecting goes through connect, which
 * clicks the button, answers the started permission activity with the given result and drains the
 * looper. The map is checked by recording the bitmaps one frame draws and by reading its animation
 * and tile fields by reflection, so renaming those fields breaks these tests.
 */
package network.bigmama.ux;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import network.bigmama.R;
import network.bigmama.ux.livemap.BounceAnimation;
import network.bigmama.ux.livemap.FlyToAnimation;
import network.bigmama.ux.livemap.LiveMap;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import vpn.client.VpnSettings;

public class MapControlsTest extends AppTest {
  private void connect(FooActivity a, int result) {
    a.findViewById(R.id.action_button).performClick();
    idle();
    ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
    // The click must start the permission request with request code 38051; the result passed in
    // decides whether the tunnel comes up.
    assertEquals(38051, ask.requestCode);
    shadowOf(a).receiveResult(ask.intent, result, null);
    idle();
  }

  @Test
  public void theButtonConnectsThroughThePermissionAndDisconnects() throws Exception {
    FooActivity a = onboard("Frankfurt (DE)");
    connect(a, Activity.RESULT_OK);
    assertEquals("Connected", text(a, R.id.status));
    assertEquals("Disconnect", text(a, R.id.action_button));
    // With the tunnel up, a second click on the same button disconnects.
    a.findViewById(R.id.action_button).performClick();
    idle();
    assertEquals("Not connected", text(a, R.id.status));
    assertEquals("Connect", text(a, R.id.action_button));
  }

  @Test
  public void aDeniedPermissionStaysDisabled() throws Exception {
    FooActivity a = onboard("Frankfurt (DE)");
    connect(a, Activity.RESULT_CANCELED);
    // A cancelled permission request leaves the screen in its not-connected state.
    assertEquals("Not connected", text(a, R.id.status));
    assertEquals("Connect", text(a, R.id.action_button));
  }

  @Test
  public void choosingANodeSelectsItRemembersItAndMovesTheMap() throws Exception {
    FooActivity a = onboard("Frankfurt (DE)");
    // Clicking the node name reopens the node list.
    a.findViewById(R.id.name).performClick();
    idle();
    choose(a, "Paris (FR)");
    assertEquals("Paris (FR)", text(a, R.id.name));
    assertEquals(0xFF002395, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.flag)).getDrawable()).getBitmap().getPixel(0, 0));
    // The choice is saved by uuid, so the launch below restores it as the view model's title.
    assertEquals("fr-par-1", VpnSettings.from(app).getLastNodeUuid());
    // The view model's target moves to the chosen node's latitude, and the map starts a fly-to
    // animation toward it.
    assertEquals(48.86, viewModel(a).getTarget().getValue().getLatitude(), 1e-9);
    assertTrue(ReflectionHelpers.getField(a.findViewById(R.id.livemap), "animation") instanceof FlyToAnimation);

    FooActivity again = launch(new android.content.Intent());
    assertEquals("Paris (FR)", viewModel(again).getTitle().getValue());
  }

  private static String title(Notification n) {
    return n.extras.getString(Notification.EXTRA_TITLE);
  }

  @Test
  public void theNotificationFollowsTheTunnelUntilTheServiceEnds() throws Exception {
    FooActivity a = onboard("Frankfurt (DE)");
    NotificationManager notifications = app.getSystemService(NotificationManager.class);
    // Before connecting, the service's foreground notification carries the not-connected title;
    // later titles are read from notification 100.
    assertEquals("Not connected", title(shadowOf(service.get()).getLastForegroundNotification()));
    connect(a, Activity.RESULT_OK);
    assertEquals("Sparrow is connected to Frankfurt (DE)", title(shadowOf(notifications).getNotification(100)));
    for (ConnectivityManager.NetworkCallback callback : shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
      // Losing the network switches notification 100 to its connecting title.
      callback.onLost(null);
    }
    idle();
    assertEquals("Connecting…", title(shadowOf(notifications).getNotification(100)));
    // Destroying the service removes notification 100.
    service.destroy();
    idle();
    assertNull(shadowOf(notifications).getNotification(100));
  }

  /** The bitmaps one frame of the map draws into a frame rect. */
  private static List<Bitmap> draw(LiveMap map) {
    // Only the drawBitmap overload taking a Rect and a RectF is overridden, so tiles drawn through
    // it are recorded in order instead of painted. The bitmap takes the map's size, so the map
    // must already be laid out.
    List<Bitmap> drawn = new ArrayList<>();
    map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)) {
      @Override
      public void drawBitmap(Bitmap bitmap, Rect source, RectF destination, Paint paint) {
        drawn.add(bitmap);
      }
    });
    return drawn;
  }

  private static Bitmap tile(Object[] tiles, int index) {
    // A released tile gives null here.
    return ReflectionHelpers.callInstanceMethod(tiles[index], "getBitmap");
  }

  /** Draws frames, letting tile loads finish, until the map draws the given tile. */
  private static boolean drawsTile(LiveMap map, Object[] tiles, int index) throws InterruptedException {
    // Up to 200 frames 10 ms apart, about 2 s. Draining the main looper between frames lets
    // finished tile loads reach the map.
    for (int i = 0; i < 200; i++) {
      if (draw(map).contains(tile(tiles, index))) {
        return true;
      }
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return false;
  }

  @Test
  public void theLiveMapDrawsTilesFliesBouncesAndReleasesHiddenTiles() throws Exception {
    // a map not yet bound to a view model draws its background and border
    new LiveMap(app, null).draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    FooActivity a = onboard("Tokyo (JP)");
    // The grid's tile array is indexed from 0, while the tile file names are numbered from 1.
    Object[] tiles = ReflectionHelpers.getField(viewModel(a).getMapGrid().getValue(), "tiles");
    // Tokyo (35.68, 139.69) lies on tile 4 (row 0, column 3): tiles/tile_4.png
    assertTrue(drawsTile(a.findViewById(R.id.livemap), tiles, 3));
    // A loaded tile is 64 pixels wide.
    assertEquals(64, tile(tiles, 3).getWidth());

    a.findViewById(R.id.flag).performClick();
    idle();
    choose(a, "New York (US)");
    LiveMap map = a.findViewById(R.id.livemap);
    assertTrue(ReflectionHelpers.getField(map, "animation") instanceof FlyToAnimation);
    // New York (40.71, -74.01) lies on tile 2; the flight ends after 500 ms
    draw(map);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    assertTrue(drawsTile(map, tiles, 1));
    assertNull(ReflectionHelpers.getField(map, "animation"));
    // The Tokyo tile is still held right after the flight and is released after 5 more seconds,
    // while the tile now on screen stays loaded.
    assertNotNull(tile(tiles, 3));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertNull(tile(tiles, 3));
    assertNotNull(tile(tiles, 1));

    // Pressing the action button makes the map bounce.
    a.findViewById(R.id.action_button).performClick();
    idle();
    assertTrue(ReflectionHelpers.getField(map, "animation") instanceof BounceAnimation);
  }
}
