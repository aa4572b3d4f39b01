/*
 * Validates the rule create and edit forms and the update-interval preference, each returning a
 * list of messages in which an empty list means the input passed. displayValidationErrors turns
 * such a list into a numbered message and shows it in an alert dialog. Rule locations are compared
 * with the same 500-metre distance that Utils.getPreferredRule uses to match rules.
 */
package com.drabevan.ringmodemanager.util;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.maps.model.LatLng;
import com.drabevan.ringmodemanager.R;
import com.drabevan.ringmodemanager.db.RuleDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Class for handling all validation functions
 * 
 */
public class ValidationUtils {

	public static List<String> validateCreateRule(EditText nameEditText, LatLng location, Spinner ringerMode, Set<RuleDto> rules) {
		List<String> errors = new ArrayList<String>(3);
		// Names must have at least three characters after trimming surrounding whitespace.
		if (nameEditText.getText().toString().trim().length() < 3) {
			errors.add(Constants.ERR_NAME_TOO_SHORT);
		}
		if(location != null) {
			Location locOfCreate = new Location("network");
			locOfCreate.setLatitude(location.latitude);
			locOfCreate.setLongitude(location.longitude);
			Location existingLoc = new Location("network");
			// One Location object is reused for each existing rule, and the loop stops at the
			// first rule closer than 500 metres, so at most one closeness error is reported.
			for(RuleDto dto : rules){
				existingLoc.setLatitude(dto.getLatitude());
				existingLoc.setLongitude(dto.getLongitude());
				if(locOfCreate.distanceTo(existingLoc) < 500){
					errors.add(String.format(Constants.ERR_LOCATION_TOO_CLOSE, dto.getName()));
					break;
				}
			}
				
		}else{
			errors.add(Constants.ERR_LOCATION_NOT_AVAILABLE);
		}
		if (ringerMode.getSelectedItem() == null) {
			errors.add(Constants.ERR_RING_MODE_NOT_SELECTED);
		}
		return errors;
	}

	public static List<String> validateEditRule(EditText nameEditText) {
		List<String> errors = new ArrayList<String>(1);
		if (nameEditText.getText().toString().trim().length() < 3) {
			errors.add(Constants.ERR_NAME_TOO_SHORT);
		}

		return errors;
	}

	public static void displayValidationErrors(List<String> errors, Context ctx) {
		String validationMessage = "";
		int ctr = 1;
		for (String error : errors) {
			// Messages are numbered from 1, one per line; errors "a" and "b" give "1) a\n2) b\n".
			validationMessage += ctr + ") " + error + "\n";
			ctr++;
		}
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(ctx).setIcon(android.R.drawable.stat_notify_error)
				.setTitle(Constants.ERR_VALIDATION_ALERT_TITLE).setMessage(validationMessage)
				.setIcon(R.drawable.notify).setCancelable(true);
		AlertDialog dialog = dlgBuilder.create();
		dialog.show();
	}

	public static List<String> validatePrefs(EditText widgetUpdateInterval) {
		List<String> errors = new ArrayList<String>(3);
		String wIntervalStr = widgetUpdateInterval.getText().toString().trim();
		if (wIntervalStr.length() == 0) {
			errors.add(String.format(Constants.ERR_EMPTY_TEXT_VALUE, Constants.FIELD_UPDATE_INTERVAL));
		} else {
			int value;
			try {
				value = Integer.parseInt(wIntervalStr);
			} catch (NumberFormatException e) {
				// Not a whole number that fits an int: reported as out of range.
				value = 0;
			}
			// Both bounds are inclusive, so a value equal to either bound is accepted.
			if (value < Constants.APP_INT_LOWER_BOUND
					|| value > Constants.UPDATE_INTERVAL_UPPER_BOUND) {
				errors.add(String.format(
						Constants.ERR_INT_OUT_OF_BOUNDS,
						Constants.FIELD_UPDATE_INTERVAL,
						Constants.APP_INT_LOWER_BOUND,
						Constants.UPDATE_INTERVAL_UPPER_BOUND));
			}
		}
		return errors;
	}

}
