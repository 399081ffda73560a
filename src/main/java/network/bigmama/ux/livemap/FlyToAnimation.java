/*
 * Moves the map centre from a start point to an end point over 500 ms while briefly zooming out.
 * Both points are projected to map pixels once, at construction.
 */
package network.bigmama.ux.livemap;

import static java.lang.Math.PI;
import static java.lang.Math.sin;

import common.MapPoint;

import projection.MapProjection;

import android.graphics.PointF;
import android.os.SystemClock;
import android.util.MutableFloat;

public class FlyToAnimation
	implements MapAnimation {

	private long startTime;

	private final PointF startPoint;

	private final PointF endPoint;

	private final long animationLengthInMillis = 500;

	public FlyToAnimation(MapProjection projection, MapPoint start, MapPoint end) {
		startTime = -1;

		if (start != null) {
			startPoint = new PointF();
			projection.project(start, startPoint);
		}
		else {
			startPoint = null;
		}

		endPoint = new PointF();
		projection.project(end, endPoint);
	}

	@Override
	public boolean animate(PointF point, MutableFloat zoom) {
		// With no start point, the centre jumps to the end and the animation finishes on its first
		// call.
		if (startPoint == null) {
			point.set(endPoint);
			return false;
		}

		long now = SystemClock.elapsedRealtime();
		if (startTime == -1) {
			// first frame: cache start time, begin at the start point and exit.
			startTime = now;
			point.set(startPoint);
			return true;
		}

		// check if animation's done
		long timePassed = now - startTime;
		if (timePassed >= animationLengthInMillis) {
			// animation done.
			point.set(endPoint);
			return false;
		}

		// calculate time fraction [0, 1]
		float timeFraction = (float) timePassed / animationLengthInMillis;
		double radians = timeFraction * PI;

		// Sine of half the angle eases out: at 250 ms the fraction is 0.5 and the centre has
		// covered sin(π/4) ≈ 0.71 of the way.
		float distanceFactor = (float) sin(radians * 0.5);
		point.x = startPoint.x + (endPoint.x - startPoint.x) * distanceFactor;
		point.y = startPoint.y + (endPoint.y - startPoint.y) * distanceFactor;

		// The factor is 1 at both ends and 0.85 halfway (1 - 0.5 × 1 × 0.3); LiveMap multiplies it
		// into its zoom.
		zoom.value = 1.0f - timeFraction * (float) sin(radians) * 0.3f;

		// animation still running
		return true;
	}

}
