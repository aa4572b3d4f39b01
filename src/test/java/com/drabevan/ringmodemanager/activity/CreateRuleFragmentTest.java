/*
 * Drives the create-rule map tab from a launcher start and checks what the user sees: the locating
 * dialog and first fix, long-press selection with a geocoded info window, the relocate and
 * map-type buttons, validation and saving of a rule, and the error dialog when Play services are
 * missing. Each test starts from a reset database singleton and the same one-address geocoder
 * answer; tests that need the map install Play services themselves before launching.
 */
package com.drabevan.ringmodemanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevan.ringmodemanager.Device;
import com.drabevan.ringmodemanager.R;
import com.drabevan.ringmodemanager.db.DBUtilities;
import com.drabevan.ringmodemanager.db.RuleDto;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CreateRuleFragmentTest {

    private HomeScreenActivity activity;

    @Before
    public void setUp() {
        Device.reset();
        // Every Geocoder lookup in the app returns this one address, so the address texts below
        // are fixed strings.
        Device.geocoderAnswers("Shivaji Nagar", "Bengaluru", "MG Road", "Bengaluru 560001");
    }

    /**
     * The fragment is looked up in the main container, so this only works while the create-rule
     * tab is shown, as it is right after launch.
     */
    private CreateRuleFragment launch() {
        activity = Device.launch().get();
        return (CreateRuleFragment) activity.getFragmentManager().findFragmentById(R.id.main_activity);
    }

    /**
     * The network fix is seeded before launch so the locate request made at start-up finds it; the
     * locating dialog stays open until waitForFix lets the timer fire.
     */
    @Test
    public void locateMeMarksTheCurrentLocationAndShowsTheDemoOnce() throws Exception {
        Device.installPlayServices();
        Device.networkFix(Device.LAT, Device.LNG);
        CreateRuleFragment fragment = launch();
        AlertDialog locating = Device.latestDialog();
        assertTrue(locating.isShowing());
        assertNotNull(locating.findViewById(R.id.locating_text));

        Device.waitForFix();

        assertFalse(locating.isShowing());
        List<Marker> markers = fragment.getmMap().getMarkers();
        assertEquals(1, markers.size());
        assertEquals(Device.LAT, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(Device.LNG, markers.get(0).getPosition().longitude, 1e-9);
        assertEquals("CURRENT LOCATION", infoText(fragment, R.id.marker_info_title));
        CameraPosition camera = fragment.getmMap().getCameraPosition();
        assertEquals(Device.LAT, camera.target.latitude, 1e-9);
        // The camera centres on the fix at 80% of the map's maximum zoom.
        assertEquals(fragment.getmMap().getMaxZoomLevel() * 0.8f, camera.zoom, 1e-4);
        Intent demo = shadowOf(activity).getNextStartedActivity();
        assertEquals(DemoActivity.class.getName(), demo.getComponent().getClassName());
        assertTrue(Device.texts(Robolectric.buildActivity(DemoActivity.class, demo).setup().get().getWindow()
                .getDecorView()).get(0).startsWith("Long-press the map"));
        // No second activity was started, so the demo opened just once.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertNotNull(fragment.appRate);
    }

    /**
     * Without any fix, a long-press alone places the single marker and becomes the current marker
     * position.
     */
    @Test
    public void longPressMovesTheMarkerAndItsInfoWindowShowsTheAddress() {
        Device.installPlayServices();
        CreateRuleFragment fragment = launch();
        LatLng picked = new LatLng(12.9352, 77.6245);

        fragment.getmMapView().longPress(picked);

        List<Marker> markers = fragment.getmMap().getMarkers();
        assertEquals(1, markers.size());
        assertEquals(picked, markers.get(0).getPosition());
        assertEquals(picked, fragment.getCurrentMarkerPos());
        assertEquals("SELECTED LOCATION", infoText(fragment, R.id.marker_info_title));
        // Expected text: the geocoder's address lines joined by commas, then " | Co-ordinates ",
        // then longitude and latitude with six decimals each, longitude first, and a full stop.
        assertEquals("MG Road, Bengaluru 560001 | Co-ordinates 77.624500 , 12.935200.",
                infoText(fragment, R.id.marker_info_address));
    }

    @Test
    public void mapButtonsRelocateAndToggleTheMapType() throws Exception {
        Device.installPlayServices();
        Device.networkFix(Device.LAT, Device.LNG);
        CreateRuleFragment fragment = launch();
        Device.waitForFix();
        fragment.getmMapView().longPress(new LatLng(12.9, 77.6));

        // The relocate button shows the locating dialog and hides the map at alpha 0 until the
        // next fix, which moves the marker from the long-pressed point back to the current
        // location.
        Device.click(activity.findViewById(R.id.googlemaps_select_location));
        assertTrue(Device.latestDialog().isShowing());
        assertEquals(0f, fragment.getmMapView().getAlpha(), 0f);
        Device.waitForFix();
        assertTrue(fragment.getmMapView().getAlpha() > 0f);
        assertEquals(Device.LAT, fragment.getCurrentMarkerPos().latitude, 1e-9);
        assertEquals("CURRENT LOCATION", infoText(fragment, R.id.marker_info_title));

        // Each press of the type button flips the map between hybrid and normal.
        Device.click(activity.findViewById(R.id.googlemaps_select_type));
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, fragment.getmMap().getMapType());
        Device.click(activity.findViewById(R.id.googlemaps_select_type));
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, fragment.getmMap().getMapType());
    }

    @Test
    public void saveRuleValidatesThenStoresTheRuleOnce() {
        Device.installPlayServices();
        CreateRuleFragment fragment = launch();
        EditText name = (EditText) activity.findViewById(R.id.rule_name_ef_id);
        // With its spaces the text has four characters yet fails the three-character rule, so the
        // name is trimmed first; nothing has set a position yet, so both errors are listed,
        // numbered.
        name.setText(" ab ");
        Device.click(activity.findViewById(R.id.save_rule_bt_id));
        AlertDialog errors = Device.latestDialog();
        assertEquals("1) Name must be atleast 3 characters long.\n"
                + "2) Location not available. Please wait for your location to get detected.\n",
                Device.message(errors));
        errors.dismiss();

        LatLng picked = new LatLng(12.9352, 77.6245);
        fragment.getmMapView().longPress(picked);
        name.setText("Office");
        ((Spinner) activity.findViewById(R.id.profile_spinner_id)).setSelection(1);
        // Save Rule pressed twice: both confirmations are open before either is answered.
        Device.click(activity.findViewById(R.id.save_rule_bt_id));
        AlertDialog first = Device.latestDialog();
        assertEquals("Please confirm if rule can be saved?", Device.message(first));
        Device.click(activity.findViewById(R.id.save_rule_bt_id));
        AlertDialog second = Device.latestDialog();

        // Confirming the first dialog stores the rule; spinner position 1 is VIBRATE, as the last
        // check shows.
        Device.click(first.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Rule successfully created", ShadowToast.getTextOfLatestToast());
        Set<RuleDto> rules = DBUtilities.getInstance(activity).getRules();
        assertEquals(1, rules.size());
        RuleDto rule = rules.iterator().next();
        assertEquals("Office", rule.getName());
        assertEquals(picked.latitude, rule.getLatitude(), 1e-9);
        assertEquals(picked.longitude, rule.getLongitude(), 1e-9);
        assertEquals("MG Road, Bengaluru 560001 | Co-ordinates 77.624500 , 12.935200.", rule.getAddress());
        assertEquals("VIBRATE", DBUtilities.getInstance(activity).getProfileById(rule.getProfileId()).getName());

        // The second dialog was opened before the first was answered, so the duplicate is caught
        // only at save time, by matching co-ordinates, and the table still holds one rule.
        Device.click(second.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Error: Rule exists for these co-ordinates", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DBUtilities.getInstance(activity).getRules().size());
    }

    /**
     * Without the Play services package, launch shows an error dialog whose positive button closes
     * it and opens the services' market page.
     */
    @Test
    public void withoutPlayServicesTheErrorDialogOffersTheMarketAndComesBack() {
        launch();
        AlertDialog error = Device.latestDialog();
        assertTrue(error.isShowing());
        assertEquals("Google Play Services is either not available or upto date. Please install/update it before you "
                + "can continue.", Device.message(error));

        Device.click(error.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(error.isShowing());
        assertEquals("market://details?id=com.google.android.gms",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        // The map-update broadcast reruns the check, and with services still absent the same
        // dialog shows again.
        activity.sendBroadcast(new Intent("com.drabevan.ringmodemanager.MAP_UPDATE"));
        Device.idle();
        assertTrue(error.isShowing());
    }

    /**
     * Marker info texts are read from the map view's own view tree.
     */
    private static String infoText(CreateRuleFragment fragment, int id) {
        MapView mapView = fragment.getmMapView();
        return ((TextView) mapView.findViewById(id)).getText().toString();
    }
}
