package projection;

import android.graphics.PointF;

import common.MapPoint;

/**
 * Equirectangular projection onto a map of the given size: longitude -180..180 spans the width
 * and latitude 90..-90 the height.
 */
public class MapProjection {
    private final int width;
    private final int height;

    public MapProjection(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void project(MapPoint point, PointF out) {
        out.set((float) ((point.getLongitude() + 180) / 360 * width),
                (float) ((90 - point.getLatitude()) / 180 * height));
    }
}
