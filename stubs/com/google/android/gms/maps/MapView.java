/*
 * Stand-in for Google Maps' MapView (a renderer no registry serves): a plain frame that draws no
 * tiles. It holds one GoogleMap stand-in and shows the view of the marker whose info window is open.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public GoogleMap getMap() {
        return map;
    }

    /** The device's part: a long press on the map at the given place. */
    public void longPress(LatLng point) {
        map.longPress(point);
    }
}
