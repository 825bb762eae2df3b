package com.talritia.ggg.view;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, across launches, which tips have been shown, one flag per tips id.
 */
final class TipsHelper {
	private final SharedPreferences prefs;

	TipsHelper(Context context) {
		prefs = context.getSharedPreferences("TipsHelper", Context.MODE_PRIVATE);
	}

	boolean isTipsShown(int id) {
		return prefs.getBoolean("tips" + id, false);
	}

	void markTipsShown(int id) {
		// commit writes at once, so the flag survives the process ending right after.
		prefs.edit().putBoolean("tips" + id, true).commit();
	}
}
