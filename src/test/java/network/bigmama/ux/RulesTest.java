/*
 * Checks two rules outside the UI: MapProjection maps latitude and longitude linearly onto a
 * width-by-height plane, and a LocationViewModel's start reaches the bound service only when no
 * stop followed it.
 */
package network.bigmama.ux;

import static org.junit.Assert.*;

import android.graphics.PointF;
import common.MapPoint;
import network.bigmama.service.LocationViewModel;
import org.junit.Test;
import projection.MapProjection;

public class RulesTest extends AppTest {
  @Test
  public void theMapProjectionIsEquirectangular() {
    // On a 256 by 128 plane, longitude -180..180 maps to x 0..256 and latitude 90..-90 maps to y
    // 0..128. For (-45, 90), x = 270/360*256 = 192 and y = 135/180*128 = 96.
    MapProjection projection = new MapProjection(256, 128);
    PointF point = new PointF();
    projection.project(new MapPoint(90, -180), point);
    assertEquals(new PointF(0, 0), point);
    projection.project(new MapPoint(0, 0), point);
    assertEquals(new PointF(128, 64), point);
    projection.project(new MapPoint(-45, 90), point);
    assertEquals(new PointF(192, 96), point);
  }

  @Test
  public void aStartBeforeTheServiceIsBoundReachesItUnlessStopped() {
    serve();
    // only a started tunnel manager acts on enable and asks for the VPN permission
    LocationViewModel stopped = new LocationViewModel();
    stopped.init(app);
    stopped.start();
    stopped.stop();
    // Idling lets the binding complete; because stop already ran, the earlier start must not be
    // passed on.
    idle();
    stopped.enableVpn();
    assertNull(stopped.getPermissionIntent());
    LocationViewModel started = new LocationViewModel();
    started.init(app);
    started.start();
    idle();
    started.enableVpn();
    assertNotNull(started.getPermissionIntent());
  }
}
