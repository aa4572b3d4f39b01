/*
 * Stand-in for Google Maps' MapsInitializer (a renderer and device service no registry serves):
 * succeeds when the com.google.android.gms package is installed on the device, else throws.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public final class MapsInitializer {

    /** Play services' own code for "service missing". */
    static final int SERVICE_MISSING = 1;

    private MapsInitializer() {
    }

    public static void initialize(Context context) throws GooglePlayServicesNotAvailableException {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
        }
    }
}
