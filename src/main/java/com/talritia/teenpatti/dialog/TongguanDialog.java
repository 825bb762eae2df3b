/*
 * Shows the end-of-stage result screen: the top three entries of the stage's robot list, sorted,
 * with their coin totals. The first row shows the player's photo instead of a robot face. onCreate
 * fills the views, then reveals the rows bottom-up. The third row animates at once, and two
 * delayed runnables show the second row after one second and the first after two seconds. The yes
 * button plays a click sound and dismisses. dismiss then either plays guide step 1, deferring the
 * return to the hall until its finish listener fires, or returns to the hall straight away.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.data.BitmapCache;
import com.talritia.teenpatti.data.RobotInfo;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.GameUtils;
import com.renvozo.facebook.FacebookShareManager;
import com.renvozo.guide.GuideManager;

import java.util.Collections;
import java.util.Map;
import java.util.List;

/**
 * 关卡通关结束对话框
 */
public final class TongguanDialog extends TrackedDialog {
	/**
	 * Stage number; its decimal string is the key into the cache's robots-by-ground map.
	 */
	private int stageId;
	private ImageView firstPhotoView;
	private ImageView secondPhotoView;
	private ImageView thirdPhotoView;
	private TextView firstCoinText; // 第一名筹码
	private TextView secondCoinText;
	private TextView thirdCoinText;
	private ImageView yesButton;
	/**
	 * Package-visible, like secondRowLayout and context, because the delayed reveal runnables read
	 * them directly.
	 */
	LinearLayout firstRowLayout;
	LinearLayout secondRowLayout;
	private LinearLayout thirdRowLayout;
	Context context;

	public TongguanDialog(Context context, int stageId) {
		super(context, R.style.MessageStyle);
		this.context = context;
		this.stageId = stageId;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_tongguan);
		// The robot cache groups robots by ground, with the ground id as a string key, so the
		// stage id is converted with stageId + "".
		Map<String, List<RobotInfo>> robotMap = GGGApplication.robotCache.getRobotsByGround();
		List<RobotInfo> stageRobots = robotMap.get(stageId + "");
		BitmapCache dataAssets = BitmapCache.getInstance();
		// Sorts the returned list by RobotInfo's natural ordering. Indices 0, 1 and 2 are read
		// after this, so the stage needs at least three robots.
		Collections.sort(stageRobots);

		firstPhotoView = (ImageView) this.findViewById(R.id.tongguan_photo1);
		secondPhotoView = (ImageView) this.findViewById(R.id.tongguan_photo2);
		thirdPhotoView = (ImageView) this.findViewById(R.id.tongguan_photo3);
		firstCoinText = (TextView) this.findViewById(R.id.tongguan_coin1);
		secondCoinText = (TextView) this.findViewById(R.id.tongguan_coin2);
		thirdCoinText = (TextView) this.findViewById(R.id.tongguan_coin3);
		yesButton = (ImageView) this.findViewById(R.id.tongguan_yes);
		// The top photo prefers the Facebook photo when one is loaded, else the app avatar. Its
		// coin text still comes from sorted entry 0.
		if (FacebookShareManager.getInstance().getFacebookPhoto() != null) {
			firstPhotoView.setImageBitmap(FacebookShareManager.getInstance().getFacebookPhoto());
		} else {
			firstPhotoView.setImageBitmap(GGGApplication.avatarBitmap);
		}
		// Robot photos are indices into the shared faces bitmap array.
		secondPhotoView.setImageBitmap(dataAssets.faces[stageRobots.get(1).getPhoto()]);
		thirdPhotoView.setImageBitmap(dataAssets.faces[stageRobots.get(2).getPhoto()]);

		firstCoinText.setText(GameUtils.formatCoins(stageRobots.get(0).getCoin()));
		secondCoinText.setText(GameUtils.formatCoins(stageRobots.get(1).getCoin()));
		thirdCoinText.setText(GameUtils.formatCoins(stageRobots.get(2).getCoin()));

		firstRowLayout = (LinearLayout) this.findViewById(R.id.tongguan_ll1);
		secondRowLayout = (LinearLayout) this.findViewById(R.id.tongguan_ll2);
		thirdRowLayout = (LinearLayout) this.findViewById(R.id.tongguan_ll3);
		// Rows 1 and 2 start invisible, not gone, so they keep their layout space while the third
		// row plays the tongguan animation first.
		firstRowLayout.setVisibility(View.INVISIBLE);
		secondRowLayout.setVisibility(View.INVISIBLE);
		Animation itemImageAnim = AnimationUtils.loadAnimation(context,
				R.anim.tongguan);
		thirdRowLayout.startAnimation(itemImageAnim);
		// A Handler created on this thread posts to its looper, so both runnables run on the UI
		// thread, at 1000 ms and 2000 ms after onCreate.
		new Handler().postDelayed(new TongguanSecondRowReveal(this), 1000);
		new Handler().postDelayed(new TongguanFirstRowReveal(this), 2000);

		yesButton.setOnClickListener(new TongguanYesClickListener(this));
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		// super.dismiss runs first, so the dialog is closed before the guide view is shown over
		// the game screen.
		if (GuideManager.getInstance().isStepReady(1)) {
			AppLog.error("有剧情", "播放剧情");

			// The camera overlay is hidden before guide step 1 plays. The exit to the hall then
			// waits for the guide's finish callback.
			Game3Activity.getInstance().cameraOverlay
					.setVisibility(View.INVISIBLE);
			Game3Activity.getInstance().guideView
					.setFinishListener(new TongguanPlotFinishedListener(this));
			Game3Activity.getInstance().guideView.show(1);
		} else {
			AppLog.error("没有剧情", "没有剧情");
			// With no guide step ready, the game returns to the hall immediately.
			Game3Activity.getInstance().exitToHall();
		}
	}
}
