// Stand-in for the AMap map renderer (native, not runnable here): keeps the markers, polylines and last camera move it
// is given; getMarkers/getPolylines/getCameraBounds/getCameraTarget let tests read what was drawn.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraUpdate camera;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Removes all markers and polylines; the camera stays. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /** Test reading: markers added since the last clear(). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Test reading: polylines added since the last clear(). */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** Test reading: bounds of the last camera move, null when it was not a bounds move (or none). */
    public LatLngBounds getCameraBounds() {
        return camera == null ? null : camera.bounds;
    }

    /** Test reading: target of the last camera move, null when it was not a point move (or none). */
    public LatLng getCameraTarget() {
        return camera == null ? null : camera.target;
    }
}
