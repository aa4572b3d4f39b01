package com.drabevan.ringmodemanager.activity;

import android.app.Activity;
import android.os.Bundle;

import com.drabevan.ringmodemanager.R;

/**
 * Shown once, the first time a location is shown on the map: how to create a rule.
 */
public class DemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo);
	}
}
