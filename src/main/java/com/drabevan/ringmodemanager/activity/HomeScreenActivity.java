package com.drabevan.ringmodemanager.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Log;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.drabevan.ringmodemanager.R;
import com.drabevan.ringmodemanager.db.DBUtilities;
import com.drabevan.ringmodemanager.db.PreferenceDto;
import com.drabevan.ringmodemanager.db.ProfileDto;
import com.drabevan.ringmodemanager.db.RuleDto;
import com.drabevan.ringmodemanager.util.Constants;
import com.drabevan.ringmodemanager.util.PreferenceUtils;
import com.drabevan.ringmodemanager.util.Utils;
import com.drabevan.ringmodemanager.util.ValidationUtils;

import java.util.List;

/**
 * The main home activity that is launched
 */
public class HomeScreenActivity extends FragmentActivity implements ActionBar.OnNavigationListener {

    /**
     * The serialization (saved instance state) Bundle key representing the
     * current dropdown position.
     */
    private static final String STATE_SELECTED_NAVIGATION_ITEM = "selected_navigation_item";
    protected LocationManager locationManager;
    protected BroadcastReceiver updateLocationReceiver;
    protected final Context ctx = this;
    protected CreateRuleFragment createRuleFragment;
    /**
     * Static, so it is shared by every instance of the activity and set again by each onCreate.
     */
    protected static DBUtilities dbUtils;
    protected ManageRulesFragment manageRulesFragment;
    protected AlertDialog editRuleDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("activity creation started.. ");
        // Set before super.onCreate, so fragments restored by super.onCreate are created after it
        // is available.
        dbUtils = DBUtilities.getInstance(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen_layout);

        // Set up the action bar to show a dropdown list.
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        // Set up the dropdown list navigation in the action bar.
        String[] dropdownValues = Constants.TABS_ARRAY;

        // Create an ArrayAdapter using a simple spinner layout and tabs
        // array
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
        // Wrap the context, simple_spinner_item contains TextView with ID
                // "text1",
                actionBar.getThemedContext(), android.R.layout.simple_spinner_item, android.R.id.text1, dropdownValues);
        // Specify layout to be used when list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Set adapter and context menu listener
        actionBar.setListNavigationCallbacks(adapter, this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Also called in onResume, so the first launch starts the service twice.
        Utils.startLocationService(this);

        // to avoid keyboard popping up automatically
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Callback for Save Preferences button.
     * 
     * @param view
     */
    public void savePrefs(View view) {
        CheckBox enableCheckBox = (CheckBox) findViewById(R.id.pref_enable_id);
        EditText intervalField = (EditText) findViewById(R.id.pref_refresh_interval_id);
        SeekBar volFactorField = (SeekBar) findViewById(R.id.pref_low_vol_slider);
        CheckBox alarmUpdateCheckBox = (CheckBox) findViewById(R.id.pref_enable_alarm_vol_id);
        CheckBox alertsCheckBox = (CheckBox) findViewById(R.id.pref_enable_visual_alerts_id);
        // validate the data before saving
        List<String> errors = ValidationUtils.validatePrefs(intervalField);
        if (errors.size() > 0) {
            ValidationUtils.displayValidationErrors(errors, ctx);
        } else {
            // save preferences
            int interval = Integer.parseInt(intervalField.getText().toString().trim());
            // The slider's progress is stored as the low-volume factor as it stands.
            int lowVolFactor = volFactorField.getProgress();
            PreferenceDto prefs = new PreferenceDto(enableCheckBox.isChecked(), interval, lowVolFactor,
                    alarmUpdateCheckBox.isChecked(), alertsCheckBox.isChecked());
            PreferenceUtils.savePreferences(this, prefs, true);
        }
    }

    /**
     * Open the play store page of the application
     * 
     * @param view
     */
    public void rateApp(View view) {
        Utils.openMarket(this, Constants.PRO_APP_PACKAGE);
    }

    // NAVIGATION MENU METHODS BELOW
    @Override
    public boolean onNavigationItemSelected(int position, long id) {
        // When the given dropdown item is selected, show its contents in the
        // container view.
        // Create Rule tab created. add appropriate layout
        Fragment fragment;
        switch (position) {
        case Constants.TAB_POSITION_CREATE:
            // Reused across tab switches so the marker position and map survive. After a recreate,
            // the one restored by super.onCreate is taken over, so its views keep their saved
            // state. The other tabs get a new fragment each time.
            fragment = getFragmentManager().findFragmentById(R.id.main_activity);
            if (createRuleFragment == null && fragment instanceof CreateRuleFragment) {
                createRuleFragment = (CreateRuleFragment) fragment;
            }
            createRuleFragment = createRuleFragment != null ? createRuleFragment : new CreateRuleFragment();
            getFragmentManager().beginTransaction().replace(R.id.main_activity, createRuleFragment).commit();
            break;
        case Constants.TAB_POSITION_MANAGE:
            manageRulesFragment = new ManageRulesFragment();
            getFragmentManager().beginTransaction().replace(R.id.main_activity, manageRulesFragment).commit();
            break;
        default:
            fragment = new SettingsFragment();
            getFragmentManager().beginTransaction().replace(R.id.main_activity, fragment).commit();
            break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started again on every resume.
        Utils.startLocationService(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Restore previously inflated tabs
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore the previously serialized current dropdown position.
        if (savedInstanceState.containsKey(STATE_SELECTED_NAVIGATION_ITEM)) {
            getActionBar().setSelectedNavigationItem(savedInstanceState.getInt(STATE_SELECTED_NAVIGATION_ITEM));
        }
    }

    /**
     * Serialize current tabs
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serialize the current dropdown position.
        outState.putInt(STATE_SELECTED_NAVIGATION_ITEM, getActionBar().getSelectedNavigationIndex());

    }

    // end of menu methods

    // GOOGLE ANALYTICS METHODS BELOW
    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with activityStart in onStart.
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    /**
     * Callback for Save Rule button.
     * 
     * @param view
     */
    public void saveRuleClicked(View view) {
        final EditText ruleNameField = (EditText) findViewById(R.id.rule_name_ef_id);
        // Null when the create-rule tab has never been shown. The validator receives that null.
        final LatLng position = createRuleFragment != null ? createRuleFragment.getCurrentMarkerPos() : null;
        final Spinner spinner = (Spinner) findViewById(R.id.profile_spinner_id);
        final List<String> errors = ValidationUtils
                .validateCreateRule(ruleNameField, position, spinner, dbUtils.getRules());
        if (errors.size() > 0) {
            ValidationUtils.displayValidationErrors(errors, ctx);
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
            /**
             * Set some options for the dialog
             */
            .setCancelable(true).setTitle(Constants.DIALOG_CONFIRMATION_TITLE).setIcon(R.drawable.info)
                    .setMessage(Constants.MESSAGE_SAVE_RULE)
                    .setPositiveButton(Constants.BTN_OK_TEXT, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Saves the position captured at click time, so a long-click while the
                            // dialog is open does not change what is saved.
                            saveRule(ruleNameField, position, spinner);
                        }

                    });
            dialogBuilder.create().show();
        }
    }

    /**
     * Saves the rule specified to the database
     * 
     * @param ruleNameField
     * @param position
     * @param spinner
     */
    private void saveRule(EditText ruleNameField, LatLng position, Spinner spinner) {
        ProfileDto profile = dbUtils.getProfileByName(spinner.getSelectedItem().toString());
        String address = Utils.frameAddress(position, this);
        // An address that starts with "Co-ordinates" is stored as empty.
        if (address.startsWith(Constants.POSITION_COORDINATES_START)) {
            address = "";
        }
        // RuleDto takes longitude before latitude. Id 0 is passed for a new rule.
        RuleDto rule = new RuleDto(0, ruleNameField.getEditableText().toString(), position.longitude, position.latitude,
                address, profile.getId());
        // A negative result is reported as a rule already existing for these co-ordinates.
        if (dbUtils.createRule(rule) >= 0) {
            Toast.makeText(this, Constants.MESSAGE_RULE_CREATED, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, Constants.MESSAGE_RULE_ERROR, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback for delete button. Deletes rule
     * 
     * @param view
     */
    public void deleteRule(View view) {
        // On delete and edit buttons, rule_tag holds the Integer rule id. On the update button it
        // holds the RuleDto itself.
        int ruleId = (Integer) view.getTag(R.string.rule_tag);
        // get rule details
        final RuleDto rule = dbUtils.getRuleById(ruleId);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
        /**
         * Set some options for the dialog
         */
        .setCancelable(true).setTitle(Constants.DIALOG_CONFIRMATION_TITLE).setIcon(R.drawable.info)
                .setMessage(String.format(Constants.MESSAGE_RULE_DELETE, rule.getName()))
                .setPositiveButton(Constants.BTN_OK_TEXT, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Deletion goes through manageRulesFragment, which is set when the manage
                        // tab is selected.
                        manageRulesFragment.handleRuleDeletion(dbUtils, rule, manageRulesFragment.getView());
                    }
                });
        dialogBuilder.create().show();
    }

    /**
     * Callback for edit button. Shows the edit rule dialog
     * 
     * @param view
     */
    public void editRule(View view) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        int ruleId = (Integer) view.getTag(R.string.rule_tag);
        final RuleDto rule = dbUtils.getRuleById(ruleId);
        final ProfileDto curProfile = dbUtils.getProfileById(rule.getProfileId());
        final ViewGroup viewGroup = (ViewGroup) manageRulesFragment.getView();
        View editRuleLayout = this.getLayoutInflater().inflate(R.layout.edit_rule_layout, viewGroup, false);
        final Spinner modeSpinner = (Spinner) editRuleLayout.findViewById(R.id.edit_dialog_spinner_id);
        final EditText ruleNameText = (EditText) editRuleLayout.findViewById(R.id.edit_dialog_rule_name_id);
        Button updateButton = (Button) editRuleLayout.findViewById(R.id.update_bt_id);
        // set the rule object to tag. We can use this to save on update
        updateButton.setTag(R.string.rule_tag, rule);
        // The later setCancelable(true) wins, so the dialog can be cancelled.
        dialogBuilder.setCancelable(false).setTitle(Constants.DIALOG_EDIT_RULE_TITLE).setView(editRuleLayout)
                .setCancelable(true);
        ruleNameText.setText(rule.getName());
        // Matches the profile name ignoring case. With no match, the spinner keeps its default
        // selection.
        for (int i = 0; i < modeSpinner.getAdapter().getCount(); i++) {
            if (modeSpinner.getItemAtPosition(i).toString().equalsIgnoreCase(curProfile.getName())) {
                modeSpinner.setSelection(i);
                break;
            }
        }
        // Kept in a field because updateRule finds its views through this dialog. updateRule
        // depends on editRule having run first.
        editRuleDialog = dialogBuilder.create();
        editRuleDialog.show();
    }

    /**
     * Callback for update button.
     * 
     * @param view
     */
    public void updateRule(View view) {
        // The RuleDto that editRule stored on the button, edited in place.
        RuleDto rule = (RuleDto) view.getTag(R.string.rule_tag);
        final Spinner modeSpinner = (Spinner) editRuleDialog.findViewById(R.id.edit_dialog_spinner_id);
        final EditText ruleNameText = (EditText) editRuleDialog.findViewById(R.id.edit_dialog_rule_name_id);
        final List<String> errors = ValidationUtils.validateEditRule(ruleNameText);
        if (errors.size() > 0) {
            ValidationUtils.displayValidationErrors(errors, ctx);
        } else {
            // update the rule
            editRuleDialog.dismiss();
            // The profile is looked up by the spinner's text.
            ProfileDto profile = dbUtils.getProfileByName(modeSpinner.getSelectedItem().toString());
            rule.setName(ruleNameText.getText().toString());
            rule.setProfileId(profile.getId());
            manageRulesFragment.handleRuleUpdate(dbUtils, rule, manageRulesFragment.getView());
        }
    }

    /**
     * Callback for the pin my location button
     * 
     * @param view
     */
    public void pinMyLocation(View view) {
        createRuleFragment.showLocatingDialog();
        // Hides the map until the receiver in CreateRuleFragment restores its alpha on the next
        // fix.
        createRuleFragment.getmMapView().setAlpha(0f);
        createRuleFragment.markCurrentLocation(false);
    }

    public void toggleMapType(View view) {
        int mapTypeToSet = GoogleMap.MAP_TYPE_NORMAL;
        // Switches between normal and hybrid. Any other type goes back to normal.
        if (createRuleFragment.getmMap().getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
            mapTypeToSet = GoogleMap.MAP_TYPE_HYBRID;
        }
        createRuleFragment.getmMap().setMapType(mapTypeToSet);
    }

}
