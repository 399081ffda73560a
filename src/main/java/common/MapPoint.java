package common;

/**
 * A place on the map by latitude and longitude, in degrees.
 */
public final class MapPoint {
    private final double latitude;
    private final double longitude;

    public MapPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
