/*
 * Draws each rule as a list row showing its name, its address and an icon for its profile, and
 * stores the rule id on the row's delete and edit buttons. getView reuses the recycled view when
 * one is given and inflates a new one otherwise. It then looks up the rule's profile through
 * DBUtilities, which runs one database query per row drawn, and fills the views. The profile name
 * alone decides which of four icons is shown.
 */
package com.drabevan.ringmodemanager.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drabevan.ringmodemanager.R;
import com.drabevan.ringmodemanager.db.DBUtilities;
import com.drabevan.ringmodemanager.db.ProfileDto;
import com.drabevan.ringmodemanager.db.RuleDto;
import com.drabevan.ringmodemanager.util.Constants;

import java.util.List;

public class RuleListArrayAdapter extends ArrayAdapter<RuleDto> {
	
	/**
	 * This is the same list passed to super, so rules.get(position) matches the adapter's own
	 * getItem(position).
	 */
	private List<RuleDto> rules;
	
	public RuleListArrayAdapter(Context context, List<RuleDto> rules) {
		super(context, R.layout.rule_list_item, rules);
		this.rules = rules;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
	
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated with no parent only when there is no recycled view to reuse.
			v = vi.inflate(R.layout.rule_list_item, null);
		}
		
		RuleDto rule = rules.get(position);
		DBUtilities dbUtils = DBUtilities.getInstance(getContext());
		ProfileDto profile = dbUtils.getProfileById(rule.getProfileId());
		
		TextView rule_name_tv = (TextView)v.findViewById(R.id.rule_item_name);
		TextView address_tv = (TextView)v.findViewById(R.id.rule_item_address);
		ImageButton delete_button = (ImageButton)v.findViewById(R.id.rule_delete_button_id);
		ImageButton edit_button = (ImageButton)v.findViewById(R.id.rule_edit_button_id);
		
		// The name and address views are null-checked. The two buttons below are used without a
		// check, so the row layout must contain them.
		if(rule_name_tv != null) {
			rule_name_tv.setText(rule.getName());
			Drawable profileIcon = getDrawableForProfile(v.getContext(), profile);
			rule_name_tv.setCompoundDrawablesWithIntrinsicBounds(profileIcon, null, null, null);
		}
		
		if(address_tv != null) {
			address_tv.setText(rule.getAddress());
		}
		
		// The rule id is stored under the key R.string.rule_tag, so click handlers can read it
		// back from whichever button was pressed.
		delete_button.setTag(R.string.rule_tag, rule.getId());
		edit_button.setTag(R.string.rule_tag, rule.getId());
		
		return v;
	}
	
	/**
	 * The name is compared ignoring case. Normal high maps to rm_normal_h, normal low to
	 * rm_normal_l and silent to rm_silent. Any other name, vibrate included, falls through to
	 * rm_vibrate.
	 */
	private Drawable getDrawableForProfile(Context context, ProfileDto profile) {
		return profile.getName().equalsIgnoreCase(Constants.PROFILE_NORMAL_HIGH) ? 
				context.getResources().getDrawable(R.drawable.rm_normal_h) :
				profile.getName().equalsIgnoreCase(Constants.PROFILE_NORMAL_LOW) ? 
				context.getResources().getDrawable(R.drawable.rm_normal_l) :
				profile.getName().equalsIgnoreCase(Constants.PROFILE_SILENT) ?
				context.getResources().getDrawable(R.drawable.rm_silent) :
				context.getResources().getDrawable(R.drawable.rm_vibrate);
		
	}
}
