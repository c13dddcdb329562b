/*
 * Builds the device and app details as a run of escaped XML-style elements. The constructor looks
 * up the app's version name once. toString then wraps four Build values and that version each in
 * its own tag through append.
 */
package com.minetro.clip;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

/**
 * The device and app details sent inside the info element of a feedback message.
 */
public class SystemInformation {
	private static final String TAG = "SystemInformation";

	/**
	 * Stays empty when the package lookup throws, so toString still writes an empty version
	 * element rather than failing.
	 */
	private String version = "";

	public SystemInformation(Context context) {
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			Log.e(TAG, "No version name", e);
		}
	}

	private void append(StringBuffer buff, String tag, String value) {
		buff.append("<").append(tag).append(">");
		// String.valueOf turns a null value into the text "null" before escaping, so htmlEncode
		// never receives null.
		buff.append(TextUtils.htmlEncode(String.valueOf(value)));
		buff.append("</").append(tag).append(">");
	}

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		append(buff, "manufacturer", Build.MANUFACTURER);
		append(buff, "model", Build.MODEL);
		append(buff, "release", Build.VERSION.RELEASE);
		append(buff, "sdk", String.valueOf(Build.VERSION.SDK_INT));
		append(buff, "version", version);
		return buff.toString();
	}
}
