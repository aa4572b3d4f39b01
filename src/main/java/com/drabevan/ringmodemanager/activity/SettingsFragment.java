/*
 * Fills the settings screen with the stored preferences. It reads one PreferenceDto through
 * PreferenceUtils using the application context, then sets the enable checkbox, the
 * refresh-interval text and the low-volume slider from it. The alarm and alert checkboxes are set
 * only when their views are enabled. No listeners are attached here, so this code only shows
 * values and saves none.
 */
package com.drabevan.ringmodemanager.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.drabevan.ringmodemanager.R;
import com.drabevan.ringmodemanager.db.PreferenceDto;
import com.drabevan.ringmodemanager.util.PreferenceUtils;

public class SettingsFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.settings_layout, container, false);
		PreferenceDto prefs = PreferenceUtils.getPreferences(getActivity().getApplicationContext());

		CheckBox enableCheckBox = (CheckBox)rootView.findViewById(R.id.pref_enable_id);
		CheckBox alarmCheckBox = (CheckBox)rootView.findViewById(R.id.pref_enable_alarm_vol_id);
		CheckBox alertCheckBox = (CheckBox)rootView.findViewById(R.id.pref_enable_visual_alerts_id);
		EditText intervalField = (EditText)rootView.findViewById(R.id.pref_refresh_interval_id);
		SeekBar lowVolField = (SeekBar) rootView.findViewById(R.id.pref_low_vol_slider);

		enableCheckBox.setChecked(prefs.isEnableApp());
		// The interval is shown as plain decimal text, so a stored 15 appears as "15".
		intervalField.setText(String.valueOf(prefs.getUpdateInterval()));
		// The low-volume factor is used directly as the slider progress, so it is read on whatever
		// scale the SeekBar max allows.
		lowVolField.setProgress(prefs.getLowVolFactor());

		// A checkbox that is disabled in the layout is left in its default checked state instead
		// of taking the stored value.
		if(alarmCheckBox.isEnabled()) {
			alarmCheckBox.setChecked(prefs.isEnableAlarmUpdate());
		}

		if(alertCheckBox.isEnabled()) {
			alertCheckBox.setChecked(prefs.isEnableAlerts());
		}
	
		return rootView;
	}
}
