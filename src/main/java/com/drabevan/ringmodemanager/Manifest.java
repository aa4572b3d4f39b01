/*
 * Holds the app's custom map-receive permission name as a constant string, prefixed with the app
 * package.
 */
package com.drabevan.ringmodemanager;


public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.drabevan.ringmodemanager.permission.MAPS_RECEIVE";
    }
}
