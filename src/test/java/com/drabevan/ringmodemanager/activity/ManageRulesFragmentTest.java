/*
 * Tests the rule-list tab against rules stored straight through DBUtilities before launch, one per
 * ring mode. Rows are found by the text of their name field and rules by name in the database, so
 * the tests do not depend on the ids the table assigns. Covered are the row contents, deleting
 * through the button or a long-press, editing through the dialog, and the failure toasts for an id
 * the table does not hold.
 */
package com.drabevan.ringmodemanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevan.ringmodemanager.Device;
import com.drabevan.ringmodemanager.R;
import com.drabevan.ringmodemanager.db.DBUtilities;
import com.drabevan.ringmodemanager.db.RuleDto;
import com.drabevan.ringmodemanager.service.LocationUpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ManageRulesFragmentTest {

    /**
     * One rule is made per profile name, in this order; the profiles table must already hold these
     * names for getProfileByName to find them.
     */
    private static final String[] PROFILES = { "SILENT", "VIBRATE", "NORMAL-LOW", "NORMAL-HIGH" };
    private HomeScreenActivity activity;
    private DBUtilities db;

    @Before
    public void setUp() {
        Device.reset();
        Device.installPlayServices();
        db = DBUtilities.getInstance(Device.app());
        for (int i = 0; i < PROFILES.length; i++) {
            // Longitude 77 plus the index at latitude 12 gives four distinct points, for example
            // index 2 is latitude 12, longitude 79.
            db.createRule(new RuleDto(0, "Rule " + PROFILES[i], 77 + i, 12, "Street " + i,
                    db.getProfileByName(PROFILES[i]).getId()));
        }
        activity = Device.launch().get();
        // The database is filled before launch so the list tab loads all four rules when it is
        // selected.
        Device.selectTab(activity, 1);
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.list);
    }

    /** The shown row of the rule with the given name. */
    private View row(String name) {
        // Only child views currently in the list are searched, so a rule that is not laid out as a
        // row gives null.
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.rule_item_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Looks a rule up by name in the database, null if absent; with duplicate names the first in
     * the set's iteration order wins.
     */
    private RuleDto rule(String name) {
        for (RuleDto rule : db.getRules()) {
            if (rule.getName().equals(name)) {
                return rule;
            }
        }
        return null;
    }

    @Test
    public void eachRuleIsARowWithItsRingModeIconAddressAndButtons() {
        Map<String, Integer> icons = new HashMap<String, Integer>();
        icons.put("SILENT", R.drawable.rm_silent);
        icons.put("VIBRATE", R.drawable.rm_vibrate);
        icons.put("NORMAL-LOW", R.drawable.rm_normal_l);
        icons.put("NORMAL-HIGH", R.drawable.rm_normal_h);

        assertEquals(4, list().getChildCount());
        for (String profile : PROFILES) {
            View row = row("Rule " + profile);
            RuleDto rule = rule("Rule " + profile);
            TextView name = (TextView) row.findViewById(R.id.rule_item_name);
            // The name view's left compound drawable carries the ring-mode icon.
            assertEquals((int) icons.get(profile), shadowOf(name.getCompoundDrawables()[0]).getCreatedFromResId());
            assertEquals(rule.getAddress(), ((TextView) row.findViewById(R.id.rule_item_address)).getText().toString());
            // Both buttons are tagged with the rule's id under the rule_tag key.
            assertEquals(rule.getId(), row.findViewById(R.id.rule_edit_button_id).getTag(R.string.rule_tag));
            assertEquals(rule.getId(), row.findViewById(R.id.rule_delete_button_id).getTag(R.string.rule_tag));
        }
    }

    @Test
    public void deleteButtonAndLongPressEachDeleteAfterConfirmation() {
        Device.click(row("Rule SILENT").findViewById(R.id.rule_delete_button_id));
        AlertDialog confirm = Device.latestDialog();
        assertEquals("Please confirm if rule Rule SILENT can be deleted?", Device.message(confirm));
        Device.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        assertNull(rule("Rule SILENT"));
        assertEquals("Rule Deleted Successfully", ShadowToast.getTextOfLatestToast());
        // Deleting stops the location update service and leaves exactly one alarm scheduled.
        assertEquals(LocationUpdateService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals(1, Device.alarms().getScheduledAlarms().size());
        assertEquals(3, list().getChildCount());

        // A long-press on a row opens the same confirmation as the delete button.
        longPress(row("Rule VIBRATE"));
        confirm = Device.latestDialog();
        assertEquals("Please confirm if rule Rule VIBRATE can be deleted?", Device.message(confirm));
        Device.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(rule("Rule VIBRATE"));
        assertEquals(2, list().getChildCount());
    }

    @Test
    public void editPreselectsTheRuleThenUpdateValidatesAndStores() {
        // Taken before editing so the id, point and address can be compared after the update.
        RuleDto before = rule("Rule VIBRATE");
        Device.click(row("Rule VIBRATE").findViewById(R.id.rule_edit_button_id));
        AlertDialog edit = Device.latestDialog();
        assertEquals("Edit Rule", shadowOf(edit).getTitle().toString());
        EditText name = (EditText) edit.findViewById(R.id.edit_dialog_rule_name_id);
        Spinner mode = (Spinner) edit.findViewById(R.id.edit_dialog_spinner_id);
        assertEquals("Rule VIBRATE", name.getText().toString());
        assertEquals("VIBRATE", mode.getSelectedItem());

        name.setText("ab");
        Device.click(edit.findViewById(R.id.update_bt_id));
        assertEquals("1) Name must be atleast 3 characters long.\n", Device.message(Device.latestDialog()));
        // The refused update leaves the stored name untouched.
        assertEquals("Rule VIBRATE", rule(before.getName()).getName());

        name.setText("Gym");
        // Spinner position 3 is NORMAL-HIGH, the last of the four modes.
        mode.setSelection(3);
        Device.click(edit.findViewById(R.id.update_bt_id));
        assertEquals("Rule Updated Successfully", ShadowToast.getTextOfLatestToast());
        RuleDto after = rule("Gym");
        assertEquals(before.getId(), after.getId());
        assertEquals("NORMAL-HIGH", db.getProfileById(after.getProfileId()).getName());
        assertEquals(before.getLatitude(), after.getLatitude(), 0);
        assertEquals(before.getLongitude(), after.getLongitude(), 0);
        assertEquals(before.getAddress(), after.getAddress());
        assertEquals(1, Device.alarms().getScheduledAlarms().size());
        assertEquals("Gym", ((TextView) row("Gym").findViewById(R.id.rule_item_name)).getText().toString());
    }

    /**
     * A rule with id 999, absent from the table, makes both handlers report failure by toast and
     * leaves the four stored rules in place.
     */
    @Test
    public void deleteAndUpdateOfAnUnknownRuleReportFailure() {
        ManageRulesFragment fragment = activity.manageRulesFragment;
        RuleDto unknown = new RuleDto(999, "Gone", 0, 0, "", 1);

        fragment.handleRuleDeletion(db, unknown, fragment.getView());
        assertEquals("Rule Deletion Unsuccessful", ShadowToast.getTextOfLatestToast());
        fragment.handleRuleUpdate(db, unknown, fragment.getView());
        assertEquals("Rule Update Unsuccessful", ShadowToast.getTextOfLatestToast());
        assertEquals(4, db.getRules().size());
    }

    /** A finger held on the row until the list's long-press timeout passes. */
    private void longPress(View row) {
        // The touch point is 10 px in from the row's left edge, at its vertical middle.
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling past the tap and long-press timeouts, plus 100 ms slack, lets the list's pending
        // long-press callback run while the finger is still down.
        shadowOf(activity.getMainLooper()).idleFor(
                Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        long later = SystemClock.uptimeMillis();
        // The up event keeps the original down time, so the two events form one continuous press.
        list().dispatchTouchEvent(MotionEvent.obtain(now, later, MotionEvent.ACTION_UP, x, y, 0));
        Device.idle();
    }
}
