package network.bigmama.ux.livemap;

import static java.lang.Math.PI;
import static java.lang.Math.sin;

import android.graphics.PointF;
import android.os.SystemClock;
import android.util.MutableFloat;

/**
 * Keeps the centre fixed and pulses the zoom factor for 450 ms.
 */
public class BounceAnimation implements MapAnimation {

	private long startTime;

	private PointF startPoint;

	private long animationLengthInMillis = 450;

	public BounceAnimation() {

		startTime = -1;
		startPoint = new PointF();
	}

	@Override
	public boolean animate(PointF point, MutableFloat zoomFactor) {
		// The first frame leaves the factor at 1.
		if (startTime == -1) {
			// first frame: cache start time and start point and exit.
			startTime = SystemClock.elapsedRealtime();
			startPoint.set(point);
			return true;
		}

		// check if animation's done
		long timePassed = SystemClock.elapsedRealtime() - startTime;
		if (timePassed >= animationLengthInMillis) {
			// animation done.
			// restore the cached start point. this will cancel out any changes
			// made by the transformation.
			point.set(startPoint);
			return false;
		}

		// calculate time fraction [0, 1]
		float timeFraction = (float) timePassed / animationLengthInMillis;

		// At t=0.25 this gives 1 + 0.3*1*0.75 = 1.225, at t=0.75 it gives 1 - 0.3*0.25 = 0.925,
		// and it settles to 1 as t nears 1.
		zoomFactor.value = (float) sin(2.0d * PI * timeFraction) * (1 - timeFraction) * 0.3f + 1;

		// animation still running
		return true;
	}

}
