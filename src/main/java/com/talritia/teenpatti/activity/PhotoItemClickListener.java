/*
 * Routes a grid tap. In multi-select mode, position 0 calls takePhoto; every other tap looks up
 * the photo at that position and passes it to pickPhoto.
 */
package com.talritia.teenpatti.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talromex.teenpatti.engine.CatalogItem;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	PhotoItemClickListener(final PhotoPickerActivity a) { activity = a; }
	public final void onItemClick(final AdapterView<?> adapterView,
			final View view, final int position, final long id) {
		// Outside multi-select mode, position 0 is treated as an ordinary photo.
		if (activity.photoAdapter.isMultiSelect() && position == 0)
			PhotoPickerActivity.takePhoto(activity);
		else {
			CatalogItem item = activity.photoAdapter.getPhoto(position);
			PhotoPickerActivity.pickPhoto(activity, item);
		}
	}
	private final PhotoPickerActivity activity;
}
