/*
 * Wraps a single LatLng as a Point and exposes the base class's geometry type and object under the
 * getter names getType and getCoordinates.
 */
package mx.org.solbevik.MexicoCifras2.library.data.geojson;

import com.google.android.gms.maps.model.LatLng;

import mx.org.solbevik.MexicoCifras2.library.data.Point;

public class GeoJsonPoint extends Point {

	public GeoJsonPoint(LatLng coordinate) {
		super(coordinate);
	}

	public String getType() {
		return getGeometryType();
	}

	public LatLng getCoordinates() {
		return getGeometryObject();
	}

}
