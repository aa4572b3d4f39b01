/*
 * Robolectric tests of ValidationUtils: rule creation against an existing rule at the origin, a
 * ring mode spinner with nothing to select, and the refresh interval range. Inputs are real
 * EditText and Spinner views built on the Device application, and each check compares the returned
 * error list.
 */
package com.drabevan.ringmodemanager.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.drabevan.ringmodemanager.Device;
import com.drabevan.ringmodemanager.db.RuleDto;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ValidationUtilsTest {

    /**
     * RuleDto gets 0 for both co-ordinates, so the argument order cannot move Home off the origin.
     */
    private final Set<RuleDto> homeAtOrigin = Collections.singleton(new RuleDto(1, "Home", 0, 0, "", 1));

    private static EditText field(String text) {
        EditText field = new EditText(Device.app());
        field.setText(text);
        return field;
    }

    private static Spinner ringModes(String... modes) {
        Spinner spinner = new Spinner(Device.app());
        spinner.setAdapter(new ArrayAdapter<String>(Device.app(), android.R.layout.simple_spinner_item, modes));
        return spinner;
    }

    /**
     * Measures with Android's Location.distanceBetween, letting the test confirm its two points
     * straddle 500 m before relying on them.
     */
    private static float metresFromOrigin(LatLng point) {
        float[] result = new float[1];
        Location.distanceBetween(0, 0, point.latitude, point.longitude, result);
        return result[0];
    }

    @Test
    public void aRuleUnder500mAwayIsReportedByNameAndOneJustBeyondIsAccepted() {
        // At about 110.6 km per degree of latitude, 500 m is near 0.00452 degrees, so these two
        // points fall just inside and just outside it.
        LatLng near = new LatLng(0.00451, 0);
        LatLng beyond = new LatLng(0.00453, 0);
        assertTrue(metresFromOrigin(near) < 500 && metresFromOrigin(beyond) > 500);

        assertEquals(Collections.singletonList("Rule 'Home' exists at distance less than 500m from selected location"),
                ValidationUtils.validateCreateRule(field("Office"), near, ringModes("SILENT"), homeAtOrigin));
        assertTrue(ValidationUtils.validateCreateRule(field("Office"), beyond, ringModes("SILENT"), homeAtOrigin)
                .isEmpty());
    }

    @Test
    public void aSpinnerWithoutASelectionIsReported() {
        // An adapter with no items leaves no selection; the list holds only the ring mode message,
        // so the name and the point pass.
        List<String> errors = ValidationUtils.validateCreateRule(field("Office"), new LatLng(1, 1), ringModes(),
                homeAtOrigin);
        assertEquals(Collections.singletonList("Ring mode not selected."), errors);
    }

    @Test
    public void theRefreshIntervalTakesOneToSixtyMinutes() {
        // Both ends, 1 and 60, are accepted; 0 yields exactly one message.
        assertTrue(ValidationUtils.validatePrefs(field("1")).isEmpty());
        assertTrue(ValidationUtils.validatePrefs(field("60")).isEmpty());
        assertEquals(Collections.singletonList("Refresh Interval must be between 1 and 60."),
                ValidationUtils.validatePrefs(field("0")));
    }
}
