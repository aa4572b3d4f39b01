/*
 * Tests the settings tab: its defaults, refusal of a bad refresh interval, saving of all five
 * preferences with their side effects, and the rate button. Views are found by id under the
 * activity and buttons by their label text, so a changed label breaks these lookups.
 */
package com.drabevan.ringmodemanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.drabevan.ringmodemanager.Device;
import com.drabevan.ringmodemanager.R;
import com.drabevan.ringmodemanager.db.PreferenceDto;
import com.drabevan.ringmodemanager.util.PreferenceUtils;
import com.drabevan.ringmodemanager.widget.LocationWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private HomeScreenActivity activity;

    @Before
    public void setUp() {
        Device.reset();
        Device.installPlayServices();
        activity = Device.launch().get();
        Device.selectTab(activity, 2);
    }

    /**
     * Unchecked cast to whatever view type the caller assigns; a wrong type fails with
     * ClassCastException at the call site.
     */
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    /**
     * Depth-first search for the first Button whose text equals the label exactly; null if none
     * matches.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Types the interval and presses Save; the other fields keep whatever state the test gave
     * them.
     */
    private void save(String interval) {
        ((EditText) view(R.id.pref_refresh_interval_id)).setText(interval);
        Device.click(button(view(R.id.main_activity), "Save"));
    }

    @Test
    public void settingsShowDefaultsRefuseABadIntervalThenSaveAllFive() {
        assertTrue(((CheckBox) view(R.id.pref_enable_id)).isChecked());
        assertEquals("15", ((EditText) view(R.id.pref_refresh_interval_id)).getText().toString());
        assertEquals(40, ((SeekBar) view(R.id.pref_low_vol_slider)).getProgress());
        assertFalse(((CheckBox) view(R.id.pref_enable_alarm_vol_id)).isChecked());
        assertFalse(((CheckBox) view(R.id.pref_enable_visual_alerts_id)).isChecked());

        // A blank string counts as empty, so whitespace is trimmed before the check.
        save(" ");
        assertEquals("1) Refresh Interval must not be empty.\n", Device.message(Device.latestDialog()));
        save("61");
        assertEquals("1) Refresh Interval must be between 1 and 60.\n", Device.message(Device.latestDialog()));
        // Eleven digits exceed the int range, yet the message is the range error rather than a
        // parse failure, and the stored interval stays at the default 15.
        save("99999999999");
        assertEquals("1) Refresh Interval must be between 1 and 60.\n", Device.message(Device.latestDialog()));
        assertEquals(15, PreferenceUtils.getPreferenceUpdateInterval(activity));

        ((CheckBox) view(R.id.pref_enable_id)).setChecked(false);
        ((SeekBar) view(R.id.pref_low_vol_slider)).setProgress(55);
        ((CheckBox) view(R.id.pref_enable_alarm_vol_id)).setChecked(true);
        ((CheckBox) view(R.id.pref_enable_visual_alerts_id)).setChecked(true);
        // With a valid interval of 30, saving stores all five values, stops the running service,
        // reschedules exactly one alarm at 30 × 60 × 1000 = 1,800,000 ms and broadcasts a widget
        // update.
        save("30");

        assertEquals("Your Settings have been saved.", ShadowToast.getTextOfLatestToast());
        PreferenceDto prefs = PreferenceUtils.getPreferences(activity);
        assertEquals("PreferenceDto [enableApp=false, updateInterval=30, lowVolFactor=55, enableAlarmUpdate=true, "
                + "enableAlerts=true]", prefs.toString());
        assertTrue(shadowOf(activity).getNextStoppedService() != null);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = Device.alarms().getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(30 * 60 * 1000, alarms.get(0).getIntervalMs());
        // Any broadcast in the app's history counts, provided it is an appwidget update aimed at
        // the widget provider class.
        boolean widgetUpdated = false;
        for (Intent broadcast : shadowOf(Device.app()).getBroadcastIntents()) {
            widgetUpdated |= AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(broadcast.getAction())
                    && LocationWidgetProvider.class.getName().equals(broadcast.getComponent().getClassName());
        }
        assertTrue(widgetUpdated);

        // Switching away and back shows the fields reloaded from the saved preferences.
        Device.selectTab(activity, 0);
        Device.selectTab(activity, 2);
        assertFalse(((CheckBox) view(R.id.pref_enable_id)).isChecked());
        assertEquals("30", ((EditText) view(R.id.pref_refresh_interval_id)).getText().toString());
        assertEquals(55, ((SeekBar) view(R.id.pref_low_vol_slider)).getProgress());
        assertTrue(((CheckBox) view(R.id.pref_enable_alarm_vol_id)).isChecked());
        assertTrue(((CheckBox) view(R.id.pref_enable_visual_alerts_id)).isChecked());
    }

    /**
     * The rate button opens this app's own market page.
     */
    @Test
    public void rateOpensTheAppsMarketPage() {
        Device.click(button(view(R.id.main_activity), "Rate this app"));
        assertEquals("market://details?id=com.drabevan.ringmodemanager",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }
}
