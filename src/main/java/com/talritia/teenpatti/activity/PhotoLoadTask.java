/*
 * Builds PhotoPickerActivity's album map off the UI thread. A progress dialog is shown first. Each
 * JPEG or PNG from external media, newest first, is then added both to an album keyed by its
 * folder path and to one catch-all album. The map is stored in activity.albums, and showPhotos
 * runs back on the UI thread.
 */
package com.talritia.teenpatti.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;

import com.talromex.teenpatti.engine.Catalog;
import com.talromex.teenpatti.engine.CatalogItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class PhotoLoadTask extends AsyncTask {
	PhotoLoadTask(final PhotoPickerActivity p) { activity = p; }
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, null, "loading...");
	}
	protected final Object doInBackground(final Object[] params) {
		final PhotoPickerActivity activity = this.activity;
		final Context c = this.activity.getApplicationContext();
		final Map<String, Catalog> result = new HashMap<String, Catalog>();
		
		// The catch-all album is put in first under its fixed key, so every later image can be
		// appended to it.
		Catalog catalog = new Catalog();
		catalog.setTitle("所有图片");
		catalog.setDescription("所有图片");
		catalog.setItems(new ArrayList<CatalogItem>());
		result.put("所有图片", catalog);
		
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = c.getContentResolver();
		// The selection binds two MIME types as arguments, and rows are sorted by date_modified
		// descending.
		Cursor cursor = contentResolver.query(uri, null, "mime_type in(?, ?)", new String[] {
				"image/jpeg", "image/png" }, "date_modified desc");
		int idx = cursor.getColumnIndex(MediaColumns.DATA);
		
		// the cursor starts before the first row, so moveToNext also reads the first image
		while (cursor.moveToNext()) {
			String path = cursor.getString(idx);
			File parentFile = new File(path).getParentFile();
			// A path with no parent folder is skipped entirely, so it does not appear in the
			// catch-all album either.
			if (parentFile != null) {
				String key = parentFile.getAbsolutePath();
				if (result.containsKey(key)) {
					// The same CatalogItem instance is shared by the folder album and the
					// catch-all album.
					CatalogItem item = new CatalogItem(path);
					(result.get(key)).getItems().add(item);
					(result.get("所有图片")).getItems().add(item);
				} else {
					catalog = new Catalog();
					ArrayList<CatalogItem> items = new ArrayList<CatalogItem>();
					CatalogItem item = new CatalogItem(path);
					items.add(item);
					catalog.setItems(items);
					catalog.setDescription(key);
					// Title is the last path segment: key "/sdcard/DCIM/Camera" gives title
					// "Camera", while the description keeps the full path.
					String title = key.substring(key
							.lastIndexOf(File.separator) + 1, key.length());
					catalog.setTitle(title);					
					result.put(key, catalog);
					(result.get("所有图片")).getItems().add(item);
				}
			}
		}
		
		cursor.close();
		// albums is written on the background thread; showPhotos reads it only after onPostExecute
		// runs on the UI thread.
		activity.albums = result;
		return null;
	}
	protected final void onPostExecute(final Object result) {
		PhotoPickerActivity.showPhotos(activity);
	}
    private final PhotoPickerActivity activity;
}
