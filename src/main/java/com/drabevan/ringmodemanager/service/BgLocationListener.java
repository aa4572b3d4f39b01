/*
 * Reacts to each location fix by picking the preferred rule for that position and applying the
 * profile that rule points to. The work runs only while the enable setting in the shared
 * preferences file is on; otherwise the fix is only logged. Rules and profiles come from the
 * DBUtilities singleton, and the context used throughout is the one passed to the base class.
 */
package com.drabevan.ringmodemanager.service;

import static com.drabevan.ringmodemanager.util.Constants.PREFS_NAME;
import static com.drabevan.ringmodemanager.util.Constants.PREF_ENABLE_APP_KEY;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.drabevan.ringmodemanager.db.DBUtilities;
import com.drabevan.ringmodemanager.db.ProfileDto;
import com.drabevan.ringmodemanager.db.RuleDto;
import com.drabevan.ringmodemanager.util.Utils;

import java.util.Set;

@SuppressLint("DefaultLocale")
public class BgLocationListener extends AbstractLocationListener {

	public BgLocationListener(Context context) {
		super(context);
	}

	@Override
	public void onLocationChanged(Location location) {
		Utils.logInfo("BG LISTENER location changed");
		if (isUpdateProfileEnabled()) {
			updateProfile(location);
		} else {
			Utils.logInfo("APPLICATION DISABLED");
		}
	}

	private void updateProfile(Location location) {
		DBUtilities dbUtils = DBUtilities.getInstance(context);
		Set<RuleDto> rules = dbUtils.getRules();
		// A null result means no rule was chosen, and the current profile is left as it is.
		RuleDto ruleToSet = Utils.getPreferredRule(location, rules);

		if (ruleToSet != null) {
			ProfileDto profile = dbUtils.getProfileById(ruleToSet.getProfileId());
			Utils.setProfile(context, profile, false);
		} else {
			Utils.logInfo("NO RULES TO SET");
		}
	}

	private boolean isUpdateProfileEnabled() {
		SharedPreferences pref = context
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return pref.getBoolean(PREF_ENABLE_APP_KEY, Boolean.TRUE);
	}
}
