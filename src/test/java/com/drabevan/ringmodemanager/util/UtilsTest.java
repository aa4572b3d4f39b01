/*
 * Checks the text Utils builds for a place, first with geocoder answers set and then with no
 * active network. frameAddress gives the LatLng's co-ordinates, longitude first with six decimals,
 * even though answers exist, while frameShortAddress joins the two answers for a Location with a
 * comma. Without a network the first gains the connectivity message and the second becomes it.
 */
package com.drabevan.ringmodemanager.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;

import com.drabevan.ringmodemanager.Device;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final LatLng place = new LatLng(12.5, 77.25);

    @Test
    public void addressesFallBackToTheCoOrdinatesOrTheNetworkError() {
        Device.geocoderAnswers("Indiranagar", "Bengaluru");
        assertEquals("Co-ordinates 77.250000 , 12.500000.", Utils.frameAddress(place, Device.app()));
        Location location = Device.location(0, 0);
        assertEquals("Indiranagar, Bengaluru", Utils.frameShortAddress(location, Device.app()));

        shadowOf((ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertEquals("Co-ordinates 77.250000 , 12.500000. No Internet connectivity",
                Utils.frameAddress(place, Device.app()));
        assertEquals("No Internet connectivity", Utils.frameShortAddress(location, Device.app()));
    }
}
