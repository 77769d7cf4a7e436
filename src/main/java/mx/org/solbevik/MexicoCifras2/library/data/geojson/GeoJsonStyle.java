package mx.org.solbevik.MexicoCifras2.library.data.geojson;

/**
 * Common interface for GeoJSON styles.
 */
interface GeoJsonStyle {

	/**
	 * Gets the type of GeoJsonFeatures that this style can be applied to.
	 */
	String[] getGeometryType();

	/**
	 * @return true if the styled geometry should be shown on the map, false if it should not be visible.
	 */
	boolean isVisible();

	/**
	 * Sets the visibility of the styled geometry.
	 */
	void setVisible(boolean visible);

}
