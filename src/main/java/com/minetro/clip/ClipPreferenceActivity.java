/*
 * Android preference screen that logs its creation and loads its settings from R.xml.preferences.
 */
package com.minetro.clip;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;

public class ClipPreferenceActivity extends PreferenceActivity {

	private static final String TAG = "ClipPreferenceActivity";

	@Override
	public void onCreate(Bundle state) {
		// Android requires this super call to come first.
		super.onCreate(state);
		Log.d(TAG, "Inside Preferences");

		addPreferencesFromResource(R.xml.preferences);

	}
}
