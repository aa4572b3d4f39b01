/*
 * Checks the home screen's start-up and how it survives recreation: three list-navigation tabs
 * with the create-rule fragment first, a repeating alarm every 15 minutes that starts the location
 * update service, and both typed text and the selected tab kept across recreate().
 */
package com.drabevan.ringmodemanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.widget.EditText;

import com.drabevan.ringmodemanager.Device;
import com.drabevan.ringmodemanager.R;
import com.drabevan.ringmodemanager.service.LocationUpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    @Before
    public void setUp() {
        Device.reset();
        Device.installPlayServices();
    }

    @Test
    public void launchShowsTheTabsOpensCreateRuleAndSchedulesTheService() {
        ActivityController<HomeScreenActivity> controller = Device.launch();
        HomeScreenActivity activity = controller.get();

        ActionBar actionBar = activity.getActionBar();
        assertEquals(ActionBar.NAVIGATION_MODE_LIST, actionBar.getNavigationMode());
        assertEquals(3, actionBar.getNavigationItemCount());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_activity) instanceof CreateRuleFragment);

        ShadowAlarmManager.ScheduledAlarm alarm = Device.alarms().peekNextScheduledAlarm();
        // 15 × 60 × 1000 = 900,000 ms, matching the default refresh interval of 15 shown in the
        // settings tab.
        assertEquals(15 * 60 * 1000, alarm.getIntervalMs());
        assertEquals(LocationUpdateService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        ((EditText) activity.findViewById(R.id.rule_name_ef_id)).setText("Office");
        // recreate() runs a full destroy and create cycle; idling afterwards lets posted work
        // finish before the views are read.
        controller.recreate();
        Device.idle();
        activity = controller.get();
        assertEquals("Office", ((EditText) activity.findViewById(R.id.rule_name_ef_id)).getText().toString());

        // Tab 1 is the rule list; both its selection and the fragment shown must outlast
        // recreation.
        Device.selectTab(activity, 1);
        controller.recreate();
        Device.idle();
        activity = controller.get();
        assertEquals(1, activity.getActionBar().getSelectedNavigationIndex());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_activity) instanceof ManageRulesFragment);
    }
}
