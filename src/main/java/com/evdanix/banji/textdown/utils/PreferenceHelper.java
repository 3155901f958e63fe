/*
 * Wraps one private SharedPreferences file for storing and reading ints, reusing a single editor
 * created in the constructor; putInt saves with apply, so the write to disk happens
 * asynchronously.
 */
package com.evdanix.banji.textdown.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public PreferenceHelper(Context context, String preferenceName) {
		preferences = context.getSharedPreferences(preferenceName,
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		editor.apply();
	}

	public void putInt(String keyName, int value) {
		editor.putInt(keyName, value).apply();
	}

	public int getInt(String keyName, int defaultValue) {
		return preferences.getInt(keyName, defaultValue);
	}
}
