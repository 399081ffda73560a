/*
 * Drives the main activity through its side menu under Robolectric. It covers opening and closing
 * the drawer, each menu page, the FAQ expand and collapse buttons, and the send-logs action. Every
 * click goes through tap, which drains the main looper so results are visible before the asserts,
 * and drawer slides also need frames. The log tests share the file named by LOGCAT_FILE, which is
 * written through ShadowLog or directly and read back by LogCollector.
 */
package network.bigmama.ux;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import logging.LogCollector;
import network.bigmama.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import vpn.client.VpnSettings;

public class MenuDrawerTest extends AppTest {
  /**
   * Path of the log file: the send-logs test points ShadowLog's stream at it, the limit test
   * writes it directly, and LogCollector.collect reads from it.
   */
  private static final String LOG = System.getenv("LOGCAT_FILE");

  /**
   * Clicks the view with this id, then idles the main looper so the work the click posted has run
   * before the caller asserts.
   */
  private void tap(FooActivity a, int id) {
    a.findViewById(id).performClick();
    idle();
  }

  /** Frames of the window, which run the drawer's slide to its end. */
  private void frames(FooActivity a) {
    // A 1x1 bitmap is enough because drawing only has to drive the animation, not produce pixels;
    // 40 steps of 20 ms advance 800 ms of looper time.
    Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    for (int i = 0; i < 40; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      a.getWindow().getDecorView().draw(canvas);
    }
  }

  @Test
  public void theDrawerTogglesAndOpensEachPage() throws Exception {
    FooActivity a = onboard("Frankfurt (DE)");
    DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
    tap(a, R.id.location_icon);
    frames(a);
    assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    tap(a, R.id.close);
    frames(a);
    assertFalse(drawer.isDrawerOpen(GravityCompat.START));

    tap(a, R.id.about);
    assertEquals("About", text(a, R.id.page_title));
    tap(a, R.id.privacy);
    // The privacy page shows no title, so text gives null here, unlike the About page.
    assertNull(text(a, R.id.page_title));
    assertTrue(text(a, R.id.page_text).contains("privacy policy"));
    tap(a, R.id.terms);
    assertTrue(text(a, R.id.page_text).contains("terms of use"));
    tap(a, R.id.subscriptions);
    // The subscriptions item leaves the app: it starts an activity whose data is the store's
    // account subscriptions URL.
    assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(a).getNextStartedActivity().getDataString());

    tap(a, R.id.faq);
    // The second FAQ entry starts collapsed with its web view hidden; read more and show less swap
    // which of the two is visible.
    View item = ((ViewGroup) a.findViewById(R.id.faq_list)).getChildAt(1);
    assertFalse(item.findViewById(R.id.web_view).isShown());
    item.findViewById(R.id.read_more).performClick();
    idle();
    assertTrue(item.findViewById(R.id.web_view).isShown());
    assertFalse(item.findViewById(R.id.read_more).isShown());
    item.findViewById(R.id.show_less).performClick();
    idle();
    assertFalse(item.findViewById(R.id.web_view).isShown());
    assertTrue(item.findViewById(R.id.read_more).isShown());
  }

  @Test
  public void sendLogsMailsDiagnosticsNodeIdAndTheLogOrToastsAFailure() throws Exception {
    // Autoflush is on, so each log line reaches the file at once and the collected log already
    // holds the fragment's message when the menu is tapped.
    ShadowLog.stream = new PrintStream(new FileOutputStream(LOG), true);
    FooActivity a = onboard("Frankfurt (DE)");
    tap(a, R.id.menu_title);
    // The mail intent is wrapped in the started activity's EXTRA_INTENT, the way a chooser carries
    // its target.
    Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertArrayEquals(new String[] {"appsupport@sparrow.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    String body = mail.getStringExtra(Intent.EXTRA_TEXT);
    // The body opens with the diagnostics, a space, the node id and a separator line, followed by
    // the collected log.
    assertTrue(body.startsWith(viewModel(a).getDiagnostics() + " " + VpnSettings.from(app).getNodeId() + "\n======\n"));
    assertTrue(body.contains("showing MapControlsFragment"));

    // Closing the stream and deleting the file makes the next collection fail, which has to
    // surface as a toast instead of a mail.
    ShadowLog.stream.close();
    new File(LOG).delete();
    tap(a, R.id.menu_title);
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("failed to get the logs"));
  }

  @Test
  public void theLogKeepsItsNewestCharactersWithinTheLimit() throws Exception {
    // The text is 13 characters, and keeping the newest 7 leaves exactly "newest\n", so collect
    // counts from the end of the file.
    Files.writeString(Path.of(LOG), "older\nnewest\n");
    assertEquals("newest\n", LogCollector.collect(7));
  }
}
