/*
 * Reacts to a selection in the ground gallery by playing a click sound, storing the index and
 * showing the previous and next buttons except at the ends (0 and 10). Once friendListReady is
 * set, it also lights the selected item and grays its neighbours, but only for items up to
 * groundId.
 */
package com.talritia.teenpatti.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.teenpatti.data.BitmapCache;
import com.renvozo.dialog.SoundManager;

final class HallSpinnerListener implements AdapterView.OnItemSelectedListener {
	HallSpinnerListener(final GameHallActivity h) { hall = h; }
    public final void onItemSelected(final AdapterView<?> adp, final View v,
	        final int index, final long id) {
		SoundManager.getInstance().playSound(R.raw.btn_clicked);

		hall.selectedGround = index;
		
		if (hall.selectedGround == 0)
			hall.lastGroundButton.setVisibility(View.INVISIBLE);
		else
			hall.lastGroundButton.setVisibility(View.VISIBLE);

		if (hall.selectedGround == 10)
			hall.nextGroundButton.setVisibility(View.INVISIBLE);
		else
			hall.nextGroundButton.setVisibility(View.VISIBLE);

		if(hall.friendListReady) {
			// 选中第 index 个 item ，点亮
			if(index <= hall.groundId) {
				ImageView iv = (ImageView) hall.groundGallery.getItemAtPosition(index);
				Bitmap bitmap = BitmapCache.getInstance().groundLights[index];
				iv.setImageBitmap(bitmap);
			}
	
			// 恢复未选中第 index - 1个状态为灰色
			if(index > 0 && index <= hall.groundId){
				ImageView iv2 = (ImageView) hall.groundGallery.getItemAtPosition(index-1);
				Bitmap bm2 = BitmapCache.getInstance().groundGrays[index-1];
				iv2.setImageBitmap(bm2);
			}
	
			// Worked example with groundId 3: index 2 lights item 2 and grays items 1 and 3, index
			// 3 grays only item 2, and index 5 changes no image.
			if(index >= 0 && index < hall.groundId) {
				ImageView iv3 = (ImageView) hall.groundGallery.getItemAtPosition(index+1);
				Bitmap bm3 = BitmapCache.getInstance().groundGrays[index+1];
				iv3.setImageBitmap(bm3);
			}
		}
    }
    public void onNothingSelected(final AdapterView<?> arg0) {}
    private final GameHallActivity hall;
}
