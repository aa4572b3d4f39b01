/*
 * Robolectric tests of LocationWidgetProvider as a home screen would drive it: a widget is placed
 * through the shadow AppWidgetManager, an update broadcast names its id, and the test reads the
 * views the provider sent for that id. Clicks on the power image and text area check the enable
 * preference toggle and the home screen launch, and the enable broadcast is checked to schedule
 * one alarm.
 */
package com.drabevan.ringmodemanager.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.drabevan.ringmodemanager.Device;
import com.drabevan.ringmodemanager.R;
import com.drabevan.ringmodemanager.activity.HomeScreenActivity;
import com.drabevan.ringmodemanager.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationWidgetProviderTest.WidgetHost.class)
public class LocationWidgetProviderTest {

    /** The home screen's part: an update for the provider reaches each placed widget. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // The ComponentName overload is routed to the id-array one with every widget placed
            // for that provider, so updates the provider sends by component still land in the
            // views getViewFor returns.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /**
     * Set by placeAndUpdate; widget and the helpers that use it read views of this id, so
     * placeAndUpdate must run first.
     */
    private int widgetId;
    private ShadowAppWidgetManager host;

    @Before
    public void setUp() {
        Device.reset();
        host = shadowOf(AppWidgetManager.getInstance(Device.app()));
    }

    /** The user places the widget, then the system sends it an update. */
    private void placeAndUpdate() {
        widgetId = host.createWidget(LocationWidgetProvider.class, R.layout.widget_layout);
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(Device.app(),
                LocationWidgetProvider.class);
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { widgetId });
        Device.app().sendBroadcast(update);
        Device.idle();
    }

    private View widget(int id) {
        return host.getViewFor(widgetId).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) widget(id)).getText().toString();
    }

    private int powerImage() {
        // getCreatedFromResId yields the drawable's resource id, so the image is compared with
        // R.drawable ids rather than bitmaps.
        return shadowOf(((ImageView) widget(R.id.widget_button_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void updateShowsTheLocationAndThePowerImageTogglesTheApp() {
        Device.networkFix(Device.LAT, Device.LNG);
        Device.geocoderAnswers(null, "Bengaluru", "MG Road");
        placeAndUpdate();

        // Each co-ordinate is shown with its label after it; of the geocoder answers, Bengaluru is
        // the one expected on the location line, and one alarm is scheduled by the update.
        assertEquals(Device.LNG + " - Longitude", text(R.id.widget_loc_long_id));
        assertEquals(Device.LAT + " - Latitude", text(R.id.widget_loc_lat_id));
        assertEquals("Bengaluru - Location", text(R.id.widget_loc_text_id));
        assertEquals(R.drawable.powered_on, powerImage());
        assertEquals(1, Device.alarms().getScheduledAlarms().size());

        // Each click flips the enable preference and swaps the image to match, so two clicks
        // return to powered on.
        Device.click(widget(R.id.widget_button_img));
        assertFalse(PreferenceUtils.getPreferenceEnableApp(Device.app()));
        assertEquals(R.drawable.powered_off, powerImage());
        Device.click(widget(R.id.widget_button_img));
        assertTrue(PreferenceUtils.getPreferenceEnableApp(Device.app()));
        assertEquals(R.drawable.powered_on, powerImage());

        Device.click(widget(R.id.widget_text_container));
        assertEquals(HomeScreenActivity.class.getName(),
                shadowOf(Device.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enablingStartsTheServiceAndWithoutALastKnownLocationTheErrorShows() {
        assertEquals(0, Device.alarms().getScheduledAlarms().size());
        Device.app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(Device.app(),
                LocationWidgetProvider.class));
        Device.idle();
        assertEquals(1, Device.alarms().getScheduledAlarms().size());

        // No fix was given in this test, so the location line is expected to show the receiver
        // error text.
        placeAndUpdate();
        assertEquals("Encountered Error while registering receiver! - Location", text(R.id.widget_loc_text_id));
    }
}
