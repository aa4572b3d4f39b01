/*
 * Stand-in for Google Maps' CircleOptions (a renderer no registry serves): the map stand-in draws
 * no circles, so the settings are taken and not kept.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }
}
