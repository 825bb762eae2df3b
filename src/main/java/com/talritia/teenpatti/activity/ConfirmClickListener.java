/*
 * On a click, appends the photo adapter's selected paths to the activity's selectedPaths, then
 * calls returnResult once that list is complete.
 */
package com.talritia.teenpatti.activity;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	ConfirmClickListener(final PhotoPickerActivity a) { activity = a; }
	public final void onClick(final View paramView) {
		activity.selectedPaths.addAll(activity.photoAdapter.getSelectedPaths());
		activity.returnResult();
	}
    private final PhotoPickerActivity activity;
}
