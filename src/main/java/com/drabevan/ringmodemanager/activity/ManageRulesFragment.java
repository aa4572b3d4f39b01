/*
 * Shows the stored rules in a list, lets the user delete one after a long press and a confirmation
 * dialog, and redraws the list after any delete or update. onCreateView inflates the layout and
 * calls refreshListView. refreshListView reads the rules from the shared DBUtilities instance,
 * hands them to a RuleListArrayAdapter, and wires the long-click listener whose OK button calls
 * handleRuleDeletion. Both handlers treat exactly one changed row as success. On success they show
 * a toast and call PreferenceUtils.restartAppWithPrefsApplied, and in every case they rebuild the
 * list against the same root view.
 */
package com.drabevan.ringmodemanager.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.drabevan.ringmodemanager.R;
import com.drabevan.ringmodemanager.db.DBUtilities;
import com.drabevan.ringmodemanager.db.RuleDto;
import com.drabevan.ringmodemanager.util.Constants;
import com.drabevan.ringmodemanager.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ManageRulesFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.manage_rules_layout, container, false);
		
		refreshListView(rootView);
		
		return rootView;
	}
	
	public void refreshListView(final View rootView) {
		final DBUtilities dbUtils = DBUtilities.getInstance(getActivity());
		final ListView rulesListView = (ListView)rootView.findViewById(R.id.list);
		final Set<RuleDto> ruleSet = dbUtils.getRules();
		// The rules arrive in a HashSet, so the row order is unspecified and can differ from one
		// refresh to the next.
		List<RuleDto> rules = new ArrayList<RuleDto>(ruleSet.size());
		rules.addAll(ruleSet);
		
		rulesListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The rule is taken from the adapter at the pressed position, so it is the same
                // object the row displays.
                final RuleDto rule = (RuleDto) parent.getItemAtPosition(position);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity())
                				.setCancelable(true)
        						.setTitle(Constants.DIALOG_CONFIRMATION_TITLE)
        						.setIcon(R.drawable.info)
        						.setMessage(String.format(Constants.MESSAGE_RULE_DELETE, rule.getName()))
        				    	.setPositiveButton(Constants.BTN_OK_TEXT, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The dbUtils and rootView captured from this refresh call are
									// reused here, so the later refresh redraws the same list
									// view.
									handleRuleDeletion(dbUtils, rule, rootView);				
								}
        				    	});
        				    AlertDialog alert = dialogBuilder.create();
        				   	alert.show(); 
                // Returning false reports the long press to the list as not consumed, even though
                // the dialog has been shown.
                return false;
         	}
      	});
		RuleListArrayAdapter adapter = new RuleListArrayAdapter(getActivity(), rules);
		rulesListView.setAdapter(adapter);

	}
	
	public void handleRuleDeletion(DBUtilities dbUtils, RuleDto rule, View rootView) {
		
		long result = dbUtils.deleteRule(rule);
		// The delete targets a single id, so 1 means the row was removed. A result of 0, for
		// example when the rule is already gone, goes to the error branch.
		if(result == 1) {
			Toast.makeText(getActivity(), Constants.MESSAGE_RULE_DELETED_SUCCESSFULLY, Toast.LENGTH_SHORT).show();
			PreferenceUtils.restartAppWithPrefsApplied(getActivity());
		}
		else {
			//Rule deletion was not successful, show error message
			Toast.makeText(getActivity(), Constants.MESSAGE_RULE_DELETION_ERROR, Toast.LENGTH_SHORT).show();
		}
	
		// The list is refreshed after both outcomes, so it always reflects what is now in the
		// database.
		refreshListView(rootView);
	}
	
	/**
	 * updateRule writes only the profile and name columns, and the success test works the same way
	 * as in handleRuleDeletion.
	 */
	public void handleRuleUpdate(final DBUtilities dbUtils, final RuleDto rule, final View rootView) {
		long result = dbUtils.updateRule(rule);
		if(result == 1) {
			Toast.makeText(getActivity(), Constants.MESSAGE_RULE_UPDATE_SUCCESS, Toast.LENGTH_SHORT).show();
			PreferenceUtils.restartAppWithPrefsApplied(getActivity());
		}
		else {
			//Rule update was not successful, show error message
			Toast.makeText(getActivity(), Constants.MESSAGE_RULE_UPDATE_ERROR, Toast.LENGTH_SHORT).show();
		}

		refreshListView(rootView);
	}
}
