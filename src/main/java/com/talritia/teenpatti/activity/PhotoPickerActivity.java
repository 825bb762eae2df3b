/*
 * Lets the user pick photos from loaded albums or take a new one with the camera, and returns the
 * chosen file paths to the caller as the "picker_result" string list. onCreate reads the camera
 * flag, select mode and maximum count from the intent, and starts PhotoLoadTask only when external
 * storage is mounted. showPhotos then builds the grid from the albums. In single select mode a tap
 * returns one path at once, while a camera shot returns its file once the camera app reports
 * success.
 */
package com.talritia.teenpatti.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.activity.BaseActivity;
import com.renvozo.social.PhotoGridAdapter;
import com.talromex.teenpatti.engine.Catalog;
import com.talromex.teenpatti.engine.CatalogItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Photo picker activity
 *
 */
public class PhotoPickerActivity extends BaseActivity implements PhotoGridAdapter.OnSelectionChangedListener {
	
	ProgressDialog progressDialog;
	GridView photoGrid;
	PhotoGridAdapter photoAdapter;
	/**
	 * showPhotos expects an album stored under the escaped name key it looks up.
	 */
	Map<String, Catalog> albums;

	boolean loaded = false;
	boolean busy = false;
	boolean showCamera = true;
	int selectMode = 0;    // 0 - single; 1 - multi
	int maxNum;
	
	List<CatalogItem> selectedPhotos = new ArrayList<CatalogItem>();
	ArrayList<String> selectedPaths = new ArrayList<String>();
	private Button confirmButton;
	/**
	 * An AsyncTask can be executed only once, so each activity instance gets its own task, and
	 * onCreate starts it at most once.
	 */
	private AsyncTask loadTask = new PhotoLoadTask(this);

	/**
	 * Fills the grid with the photos of the "all pictures" album once loading has finished.
	 */
	static void showPhotos(PhotoPickerActivity activity) {
		activity.progressDialog.dismiss();
		activity.selectedPhotos.addAll(activity.albums.get("\u6240\u6709\u56fe\u7247").getItems());
		activity.photoAdapter = new PhotoGridAdapter(activity.getApplicationContext(), activity.selectedPhotos);
		activity.photoAdapter.setMultiSelect(activity.showCamera);
		activity.photoAdapter.setChoiceMode(activity.selectMode);
		activity.photoAdapter.setMaxSelect(activity.maxNum);
		activity.photoAdapter.setSelectionListener(activity);
		activity.photoGrid.setAdapter(activity.photoAdapter);
		Set<String> names = activity.albums.keySet();
		List<Catalog> catalogs = new ArrayList<Catalog>();
		// The album under the escaped name is marked finished and placed first in catalogs; the
		// others follow in keySet order.
		for (String name : names) {
			if ("\u6240\u6709\u56fe\u7247".equals(name)) {
				Catalog catalog = activity.albums.get(name);
				catalog.markFinished();
				catalogs.add(0, catalog);
				continue;
			}
			catalogs.add(activity.albums.get(name));
		}
		activity.photoGrid.setOnItemClickListener(new PhotoItemClickListener(activity));
	}

	/**
	 * Returns the picked photo right away in single select mode.
	 */
	static void pickPhoto(PhotoPickerActivity activity, CatalogItem item) {
		// A null item is ignored, and in multi select mode this method does nothing, leaving the
		// result to the confirm button.
		if (item != null) {
			String path = item.getName();
			if (activity.selectMode == 0) {
				activity.selectedPaths.add(path);
				activity.returnResult();
			}
		}
	}

	/**
	 * Starts the camera with a new file on the SD card, or in the cache when no card is mounted.
	 */
	static void takePhoto(PhotoPickerActivity activity) {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// If no app handles the capture intent, nothing happens and cameraFile keeps its earlier
		// value.
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			Context applicationContext = activity.getApplicationContext();
			File file;
			// The file is named with the current time in milliseconds plus ".jpg". It goes in the
			// external storage root when that is mounted, and in the app cache directory
			// otherwise.
			if (Environment.getExternalStorageState().equals("mounted")) {
				String time = String.valueOf(new Date().getTime());
				file = new File(Environment.getExternalStorageDirectory() + File.separator + time + ".jpg");
			} else {
				File cacheDir = applicationContext.getCacheDir();
				String time = String.valueOf(new Date().getTime());
				file = new File(cacheDir, time + ".jpg");
			}
			activity.cameraFile = file;
			// The "output" extra tells the camera app where to write the image, and request code 1
			// is the case onActivityResult handles.
			intent.putExtra("output", Uri.fromFile(activity.cameraFile));
			activity.startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_picker);
		
		showCamera = getIntent().getBooleanExtra("is_show_camera", true);
		selectMode = getIntent().getIntExtra("select_mode", 0);
		maxNum = getIntent().getIntExtra("max_num", 9);
		
		if (selectMode == 1) {
			// Multi select returns the ticked photos through the confirm button.
			confirmButton = (Button) findViewById(R.id.photo_confirm);
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setOnClickListener(new ConfirmClickListener(this));
		}
		
		photoGrid = (GridView)findViewById(R.id.photo_gridview);
		
		// check sdcard
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			Toast.makeText(this, "No SD card!", Toast.LENGTH_SHORT).show();
		} else {
			loadTask.execute();
		}
    }
	
	@Override
	public final void onSelectionChanged() {
		// Relies on confirmButton, which onCreate looks up only when select_mode is 1; the button
		// is enabled exactly when at least one path is selected.
		List<String> paths = photoAdapter.getSelectedPaths();
		if (paths != null && paths.size() > 0) {
			confirmButton.setEnabled(true);
		} else {
			confirmButton.setEnabled(false);
		}
	}
	
	File cameraFile;

	final void returnResult(){
		Intent data = new Intent();
		data.putStringArrayListExtra("picker_result", selectedPaths);
		setResult(RESULT_OK, data);
		finish();
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // On success, the camera file's path is appended and returned. On cancel or
                // failure, the file reserved for the shot is deleted if it exists.
                if (resultCode ==  RESULT_OK) {
                	if (cameraFile != null) {
                		selectedPaths.add(cameraFile.getAbsolutePath());
                		returnResult();
                	}
                } else {
                	if (cameraFile != null && cameraFile.exists()) {
                		
                		cameraFile.delete();
                	}
                }
        }
    }
}
