/*
 * Stand-in for Google Maps' GoogleMap (a renderer no registry serves). It keeps the map's state
 * (markers, camera, map type) and shows the open info window in its MapView; it draws no
 * tiles.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;
    static final float MAX_ZOOM = 21f;

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<Marker>();
    private int mapType = MAP_TYPE_NORMAL;
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0);
    private OnMapLongClickListener longClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void clear() {
        markers.clear();
        infoWindowMarker = null;
        showInfoWindow();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options.getPosition());
        markers.add(marker);
        return marker;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    /** Circles are not drawn by this stand-in. */
    public void addCircle(CircleOptions options) {
    }

    /**
     * Always 21 in this stub, unlike Google Maps, where the maximum zoom depends on the camera's
     * location and the map type.
     */
    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    /**
     * Sets the new position at once in this stub; in Google Maps the move is animated over time,
     * so getCameraPosition reaches the target only when the animation ends.
     */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        showInfoWindow();
    }

    void longPress(LatLng point) {
        if (longClickListener != null) {
            longClickListener.onMapLongClick(point);
        }
    }

    /** Opens the info window of the given marker, closing any other. */
    public void showInfoWindow(Marker marker) {
        infoWindowMarker = markers.contains(marker) ? marker : null;
        showInfoWindow();
    }

    private void showInfoWindow() {
        mapView.removeAllViews();
        if (infoWindowMarker == null || infoWindowAdapter == null) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(infoWindowMarker);
        if (window == null) {
            window = infoWindowAdapter.getInfoContents(infoWindowMarker);
        }
        if (window != null) {
            mapView.addView(window);
        }
    }
}
