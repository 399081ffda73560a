/*
 * One animation frame that edits point and zoom, returning false when done.
 */
package network.bigmama.ux.livemap;

import android.graphics.PointF;
import android.util.MutableFloat;

interface MapAnimation {

	boolean animate(PointF point, MutableFloat zoom);

}
