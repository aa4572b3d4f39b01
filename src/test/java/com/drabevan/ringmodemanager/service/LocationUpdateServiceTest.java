/*
 * Robolectric tests that feed location fixes to BgLocationListener, or in one test to whatever
 * LocationUpdateService registers, and check the ringer mode, stream volumes and toasts that
 * follow. setUp resets the Device helper, takes the DBUtilities singleton and puts every stream at
 * 7 of 7, so each test starts at full volume. A test stores rules with addRule and, where needed,
 * preferences with savePrefs, then hands a fix to a listener whose outcome depends on both.
 */
package com.drabevan.ringmodemanager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.LocationManager;
import android.media.AudioManager;

import com.drabevan.ringmodemanager.Device;
import com.drabevan.ringmodemanager.db.DBUtilities;
import com.drabevan.ringmodemanager.db.PreferenceDto;
import com.drabevan.ringmodemanager.db.RuleDto;
import com.drabevan.ringmodemanager.util.PreferenceUtils;
import com.drabevan.ringmodemanager.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdateServiceTest {

    private DBUtilities db;
    private AudioManager audio;

    @Before
    public void setUp() {
        Device.reset();
        db = DBUtilities.getInstance(Device.app());
        audio = (AudioManager) Device.app().getSystemService(Context.AUDIO_SERVICE);
        // The one-argument setStreamMaxVolume and setStreamVolume apply to every stream, so ring,
        // notification and alarm all start at 7.
        ShadowAudioManager shadowAudio = shadowOf(audio);
        shadowAudio.setStreamMaxVolume(7);
        shadowAudio.setStreamVolume(7);
    }

    /**
     * Passes the point to RuleDto longitude first and turns the profile name into its id through
     * getProfileByName, so the name must match a stored profile; returns the rule count after the
     * insert.
     */
    private int addRule(String name, double lat, double lng, String profile) {
        db.createRule(new RuleDto(0, name, lng, lat, "", db.getProfileByName(profile).getId()));
        return db.getRules().size();
    }

    /**
     * The refresh interval is fixed at 15; lowFactor is the NORMAL-LOW percentage, and alarm
     * decides whether the alarm stream is lowered too, as the NORMAL-LOW test shows.
     */
    private static void savePrefs(boolean enable, int lowFactor, boolean alarm, boolean alerts) {
        PreferenceUtils.savePreferences(Device.app(), new PreferenceDto(enable, 15, lowFactor, alarm, alerts), false);
    }

    @Test
    public void theAlarmStartsTheServiceWhoseListenerSetsTheNearestRulesMode() {
        addRule("Office", Device.LAT, Device.LNG, "VIBRATE");
        Utils.startLocationService(Device.app());
        ShadowAlarmManager alarms = Device.alarms();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Intent started = shadowOf(Device.app()).getNextStartedService();
        assertEquals(LocationUpdateService.class.getName(), started.getComponent().getClassName());

        // The service's start path registers for network fixes every 15 minutes, 15 * 60 * 1000 =
        // 900000 ms.
        Robolectric.buildService(LocationUpdateService.class, started).create().startCommand(0, 1);
        LocationManager locationManager = (LocationManager) Device.app().getSystemService(Context.LOCATION_SERVICE);
        assertEquals(15 * 60 * 1000,
                shadowOf(locationManager).getLocationRequests(LocationManager.NETWORK_PROVIDER).get(0).getIntervalMillis());
        // A fix 0.001 degrees north of the rule, about 110 m, is close enough to pick it, so the
        // ringer takes the VIBRATE profile, with no toast.
        Device.networkFix(Device.LAT + 0.001, Device.LNG);

        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void eachFixClosesTheCursorsItReads() {
        addRule("Church", 2, 2, "SILENT");
        final List<Cursor> cursors = new ArrayList<Cursor>();
        // Read by reflection so the cursor factory sits on the helper DBUtilities queries through;
        // one fix must open exactly two cursors and close both before onLocationChanged returns.
        SQLiteOpenHelper helper = ReflectionHelpers.getField(db, "helper");
        helper.setOpenParams(new SQLiteDatabase.OpenParams.Builder().setCursorFactory(
                (database, driver, table, query) -> {
                    Cursor cursor = new SQLiteCursor(driver, table, query);
                    cursors.add(cursor);
                    return cursor;
                }).build());

        new BgLocationListener(Device.app()).onLocationChanged(Device.location(2, 2));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(2, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void theNearestRuleWithin500mIsPreferred() {
        RuleDto near = new RuleDto(1, "Near", 0, 0.001, "", 1);
        RuleDto far = new RuleDto(2, "Far", 0, 0.003, "", 2);
        Set<RuleDto> rules = new HashSet<RuleDto>(Arrays.asList(far, near));

        // At about 110 m per 0.001 degree: at 0 Near is 110 m and Far 330 m; at 0.004 Near is 330
        // m and Far 110 m; at 0.0081 the closest, Far, is about 565 m, past 500 m, so null. The
        // HashSet keeps order out of the choice.
        assertEquals("Near", Utils.getPreferredRule(Device.location(0, 0), rules).getName());
        assertEquals("Far", Utils.getPreferredRule(Device.location(0.004, 0), rules).getName());
        assertNull(Utils.getPreferredRule(Device.location(0.0081, 0), rules));
    }

    @Test
    public void normalLowSetsTheLowFactorOfEachMaximumAndTheAlarmOnlyWhenEnabled() {
        addRule("Library", 1, 1, "NORMAL-LOW");
        BgLocationListener listener = new BgLocationListener(Device.app());
        savePrefs(true, 40, false, true);
        // 40 percent of 7 is 2.8, expected as 3 for ring and notification; the alarm stays 7 while
        // the alarm flag is false.
        listener.onLocationChanged(Device.location(1, 1));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals("NORMAL-LOW Mode Set. Volume set to 3", ShadowToast.getTextOfLatestToast());

        // Ring goes back to 7 so the second fix starts as the first did; with the flag now true
        // the alarm drops to 3 too.
        audio.setStreamVolume(AudioManager.STREAM_RING, 7, 0);
        savePrefs(true, 40, true, true);
        listener.onLocationChanged(Device.location(1, 1));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    @Test
    public void normalHighSetsMaximumAndSilentSetsSilent() {
        // Streams start at 1, so raising them to the maximum of 7 is visible.
        shadowOf(audio).setStreamVolume(1);
        addRule("Home", 1, 1, "NORMAL-HIGH");
        addRule("Church", 2, 2, "SILENT");
        BgLocationListener listener = new BgLocationListener(Device.app());

        listener.onLocationChanged(Device.location(1, 1));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        listener.onLocationChanged(Device.location(2, 2));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aDisabledAppChangesNothing() {
        addRule("Church", 2, 2, "SILENT");
        savePrefs(false, 40, false, true);
        // With the enable flag false the rule is ignored and the ringer keeps Robolectric's
        // default normal mode.
        new BgLocationListener(Device.app()).onLocationChanged(Device.location(2, 2));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }
}
