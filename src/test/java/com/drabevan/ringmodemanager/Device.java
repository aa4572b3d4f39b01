package com.drabevan.ringmodemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevan.ringmodemanager.activity.HomeScreenActivity;
import com.drabevan.ringmodemanager.db.DBUtilities;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The device's part in the tests and the launcher: what is installed, the network fix, the geocoder,
 * and the launcher itself.
 */
public final class Device {

    public static final double LAT = 12.9716, LNG = 77.5946;

    private Device() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh install: no database instance left over from an earlier test. */
    public static void reset() {
        ReflectionHelpers.setStaticField(DBUtilities.class, "dbUtilities", null);
    }

    public static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** A network provider's location at the given place. */
    public static Location location(double lat, double lng) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(20f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The network provider's last known fix. */
    public static Location networkFix(double lat, double lng) {
        Location location = location(lat, lng);
        ShadowLocationManager locationManager = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locationManager.simulateLocation(location);
        idle();
        return location;
    }

    /** What the Geocoder answers for any place: one address with the given lines. */
    public static void geocoderAnswers(String subLocality, String locality, String... lines) {
        Address address = new Address(Locale.getDefault());
        address.setSubLocality(subLocality);
        address.setLocality(locality);
        for (int i = 0; i < lines.length; i++) {
            address.setAddressLine(i, lines[i]);
        }
        Geocoding.answer = Collections.singletonList(address);
    }

    /**
     * The device's geocoding service for every Geocoder the app makes (Robolectric's answers only
     * the instance a test holds); registered in robolectric.properties.
     */
    @Implements(Geocoder.class)
    public static class Geocoding {
        static List<Address> answer = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return answer;
        }

        @Resetter
        public static void reset() {
            answer = Collections.emptyList();
        }
    }

    /** The device's alarm service. */
    public static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /** Starts the app as the launcher does and lets the main looper run. */
    public static ActivityController<HomeScreenActivity> launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<HomeScreenActivity> controller = Robolectric
                .buildActivity(HomeScreenActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Waits out the location provider's 5 s timer, then runs the broadcast it sent. */
    public static void waitForFix() throws InterruptedException {
        Thread.sleep(5600);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses a tab in the action bar's list navigation. */
    public static void selectTab(Activity activity, int position) {
        activity.getActionBar().setSelectedNavigationItem(position);
        idle();
    }

    public static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** The texts a view tree shows, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
