/*
 * Base dialog that records itself in ActivityHolder.dialog when shown and sets that field to null
 * on dismiss, in each case before the base Dialog work.
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;

import com.renvozo.dialog.ActivityHolder;

public class TrackedDialog extends Dialog {

	public TrackedDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void show() {
		ActivityHolder.dialog = this;
		super.show();
	}

	@Override
	public void dismiss() {
		ActivityHolder.dialog = null;
		super.dismiss();
	}
}
