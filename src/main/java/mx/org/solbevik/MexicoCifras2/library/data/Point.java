/*
 * Holds one LatLng as a point geometry: getGeometryType always returns the constant "Point", and
 * getGeometryObject returns the coordinate passed to the constructor.
 */
package mx.org.solbevik.MexicoCifras2.library.data;

import com.google.android.gms.maps.model.LatLng;

/**
 * A point geometry: one coordinate.
 */
public class Point {
    private static final String GEOMETRY_TYPE = "Point";
    private final LatLng coordinates;

    public Point(LatLng coordinates) {
        this.coordinates = coordinates;
    }

    public String getGeometryType() {
        return GEOMETRY_TYPE;
    }

    public LatLng getGeometryObject() {
        return coordinates;
    }
}
