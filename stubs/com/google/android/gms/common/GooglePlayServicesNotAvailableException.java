/*
 * Stand-in for Google Play services' GooglePlayServicesNotAvailableException (a device service no
 * registry serves): thrown by the MapsInitializer stand-in when the device lacks Play services.
 */
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {

    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
