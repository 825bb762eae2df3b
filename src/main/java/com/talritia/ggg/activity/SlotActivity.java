/*
 * Runs a three-reel slot machine paid in diamonds. A play or double click checks the balance,
 * charges the current cost, raises the next cost by 5 up to 30 and calls startSpin. startSpin
 * picks the outcome in advance from a fifth-roll rule, a spent-diamond counter with a rising win
 * chance, and weighted random bands, then posts it to SlotHandler. After 4 s the handler re-spins
 * each reel toward its target with a random stop order and sometimes a staged near-miss.
 * grantReward turns an outcome code into diamonds, chips or muscle and plays a zoom-and-fade
 * overlay of the symbols. Cost, roll count, spent total and win chance live in static fields and
 * SharedPreferences, and they reset when the stored day changes.
 */
package com.talritia.ggg.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppState;
import com.talritia.ggg.view.WheelView;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.dialog.GetDiamondDialog;
import com.renvozo.adapter.DataSetObservable;
import com.renvozo.analytics.Analytics;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.GameUtils;
import com.renvozo.database.DiamondStore;
import com.renvozo.database.GameDataStore;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.dialog.SoundManager;
import com.renvozo.facebook.FacebookShareManager;
import com.renvozo.listener.WheelScrollListener;
import com.renvozo.listener.WheelStopListener;
import com.renvozo.widget.ToastUtils;
import com.talromex.teenpatti.engine.PlayerInfo;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SlotActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The reels, cost labels and play buttons are static so that static helpers and SlotHandler
	 * can reach them. Each onCreate points them at the newest instance's views.
	 */
	static RelativeLayout playLayout;
	static RelativeLayout doubleLayout;
	static TextView playCostText;
	static TextView doubleCostText;
	public static float density;
	public static TextView diamondText;
	/**
	 * Single-play cost in diamonds, and double costs twice this. It starts at 10 and rises by 5
	 * after every paid play until it reaches 30. It is persisted under slot_payDiamond and returns
	 * to 10 on a new day.
	 */
	static int payDiamond = 10;
	/**
	 * True for the play button and false for double. It is set on every paid click before the spin
	 * starts.
	 */
	static boolean isSinglePlay;
	public static SlotActivity instance;
	private static WheelView wheel1;
	private static WheelView wheel2;
	private static WheelView wheel3;
	// 搓子框的dp尺寸
	static int slotWidthDp;
	/**
	 * Each CellAdapter construction sets both sizes to 47, so they stay 0 until setupWheel has
	 * run.
	 */
	static int slotHeightDp;
	/**
	 * Set true by startSpin. While it is true, play and double clicks return before charging
	 * anything.
	 */
	public boolean spinning = false;
	private ImageView backButton;
	private TextView coinText;
	private ImageView cellImage1;
	private ImageView cellImage2;
	private ImageView cellImage3;
	private ImageView questionButton;
	private ArrayList<PlayerInfo> players;
	private AppState gameData;
	private static ImageView playBg;

	private static ImageView doubleBg;
	// 是否显示问号
	private RelativeLayout questionLayer;
	private ImageView cameraButton;
	// 动画的最外层
	private RelativeLayout animationLayer;
	private int pendingState = 1;
	/**
	 * startSpin resets this to 0 at each spin. A near-miss lowers it by one because it adds an
	 * extra reel stop.
	 */
	int stopCounter = 0;
	boolean active = false;
	int idleCounter = 0;
	/**
	 * One stop listener and one scroll listener are shared by all three reels, and both receive
	 * this activity.
	 */
	WheelStopListener stopListener = new SlotStopListener(this);
	private final WheelScrollListener scrollListener = new SlotScrollListener(
			this);
	private boolean betPending = false;
	/**
	 * Screen coordinates of each reel, filled in onWindowFocusChanged and used to centre the
	 * overlay images.
	 */
	private int[] wheel1Location = new int[2];
	private int[] wheel2Location = new int[2];
	private int[] wheel3Location = new int[2];
	public boolean fastMode = true;
	/**
	 * grantReward clears this for outcome 14 to skip the overlay, then sets it back to true after
	 * every payout.
	 */
	public boolean showResult = true;
	/**
	 * Target symbol for each reel in the current spin, each 0 to 6, matching the seven CellAdapter
	 * drawables. showReelSymbols reads it for the overlay.
	 */
	private int[] symbols = new int[3];
	/**
	 * Static and replaced on each onCreate; startSpin and the handler itself post through it.
	 */
	private static SlotHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_slot);

		// Density comes from the shared application cache and is the same object assigned to
		// gameData below.
		density = GGGApplication.robotCache.density;
		players = GameDataStore.getInstance().query(
				"select * from playerinfo", PlayerInfo.class);
		instance = SlotActivity.this;
		// On every open with fewer than 1000 diamonds, addDiamond(5, 5) runs before the balance
		// label is filled.
		if (DiamondStore.getInstance().getDiamond()<1000) {
			DiamondStore.getInstance().addDiamond(5, 5);
		}
		gameData = GGGApplication.robotCache;
		wheel1 = (WheelView) findViewById(R.id.slot_1);
		wheel2 = (WheelView) findViewById(R.id.slot_2);
		wheel3 = (WheelView) findViewById(R.id.slot_3);
		// setupWheel must run before onWindowFocusChanged. Its CellAdapter sets slotWidthDp and
		// slotHeightDp, which the overlay placement reads.
		setupWheel(wheel1);
		setupWheel(wheel2);
		setupWheel(wheel3);
		// 钻石
		diamondText = (TextView) findViewById(R.id.diamond_gamehall1);
		handler = new SlotHandler(this);
		backButton = (ImageView) findViewById(R.id.goback);
		backButton.setOnClickListener(this);
		coinText = (TextView) findViewById(R.id.mycoin);
		playLayout = (RelativeLayout) findViewById(R.id.iv_play);
		playLayout.setOnClickListener(this);
		doubleLayout = (RelativeLayout) findViewById(R.id.iv_double);
		doubleLayout.setOnClickListener(this);
		questionButton = (ImageView) findViewById(R.id.iv_question);
		questionButton.setOnClickListener(this);
		playBg = (ImageView) findViewById(R.id.iv_play).findViewById(
				R.id.iv_playbg);
		playCostText = (TextView) findViewById(R.id.iv_play).findViewById(
				R.id.tv_playnumber);
		doubleBg = (ImageView) findViewById(R.id.iv_double).findViewById(
				R.id.iv_doublebg);
		doubleCostText = (TextView) findViewById(R.id.iv_double).findViewById(
				R.id.tv_doublenumber);
		animationLayer = (RelativeLayout) findViewById(R.id.rl_animation);
		cameraButton = (ImageView) findViewById(R.id.camera_gamehall1);
		cameraButton.setOnClickListener(this);
		questionLayer = (RelativeLayout) findViewById(R.id.rlquestion);
		questionLayer.setOnClickListener(this);
		slotBackground = (TextView) findViewById(R.id.tv_slotbg);

		// Today's date in GMT+8 is kept under tigertime as year,month,day. Time.month counts from
		// 0.
		Time t = new Time("GMT+8");
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		int month = t.month;
		int date = t.monthDay;
		String tiger_time = GGGApplication.prefs.getString("tigertime", "");
		AppLog.error("!!", year + "," + month + "," + date);
		// On the very first open, only the date is recorded, and the static defaults of 10 cost, 0
		// rolls, 0 spent and 10% chance apply.
		if ("".equals(tiger_time)) {
			SharedPreferences.Editor edit = GGGApplication.prefs.edit();
			edit.putString("tigertime", year + "," + month + "," + date);
			edit.commit();
		} else {

			String[] tiger_time2 = tiger_time.split(",");
			int year2 = Integer.valueOf(tiger_time2[0]);
			int month2 = Integer.valueOf(tiger_time2[1]);
			int date2 = Integer.valueOf(tiger_time2[2]);

			AppLog.error("!!", year2 + "," + month2 + "," + date2);
			// A stored date with the same month and day restores today's counters. Their pref
			// defaults of 0, 0, 10 and 10 equal the reset values.
			if (month2 == month && date2 == date) {
				slotValue = GGGApplication.prefs.getInt("slot_value", 0);
				rollCount = GGGApplication.prefs.getInt("slot_rollCount", 0);
				winProbability = GGGApplication.prefs.getInt("slot_probility",
						10);
				payDiamond = GGGApplication.prefs.getInt("slot_payDiamond", 10);
			} else {// 说明过了一天
				// On a new day, all four counters return to their starting values and are written
				// back. The date is then rewritten so later opens today restore them.
				jackpotLocked = false;
				slotValue = 0;
				rollCount = 0;
				winProbability = 10;
				payDiamond = 10;
				SharedPreferences.Editor edit = GGGApplication.prefs.edit();// 把数据重置
				edit.putInt("slot_value", slotValue);
				edit.putInt("slot_rollCount", rollCount);
				edit.putInt("slot_payDiamond", payDiamond);
				edit.putInt("slot_probility", winProbability);
				edit.commit();
				// 记录日期
				SharedPreferences.Editor edit2 = GGGApplication.prefs.edit();
				edit2.putString("tigertime", year + "," + month + "," + date);
				edit2.commit();
			}

		}
		// Labels show single and double cost, for example 15 and 30 after one paid play today.
		playCostText.setText(payDiamond + "");
		doubleCostText.setText(payDiamond * 2 + "");
		int currentDiamond = DiamondStore.getInstance().getDiamond();
		diamondText.setText(String.valueOf(currentDiamond));
		appContext = ActivityHolder.activity;
		checkWin();
		// The slot background is drawn at alpha 200 out of 255.
		slotBackground.getBackground().setAlpha(200);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Analytics.closeSlotMachine(this);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows resourceId on the overlay image for reel 0, 1 or 2, and other indexes do nothing. The
	 * images exist only after onWindowFocusChanged has created them, so this must run after the
	 * first window focus.
	 */
	private void setCellImage(int wheelIndex, int resourceId) {
		switch (wheelIndex) {
		case 0:
			cellImage1.setImageResource(resourceId);
			cellImage1.setVisibility(View.VISIBLE);
			break;
		case 1:
			cellImage2.setImageResource(resourceId);
			cellImage2.setVisibility(View.VISIBLE);
			break;
		case 2:
			cellImage3.setImageResource(resourceId);
			cellImage3.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns true when reels 2 and 3 rest on the same cell index as reel 1, for example 4, 4, 4.
	 * Any exception while reading the indexes also gives true.
	 */
	final boolean checkWin() {
		try {
			int currentCellIndex = findWheel(R.id.slot_1).getCurrentIndex();
			return reelMatches(R.id.slot_2, currentCellIndex)
					&& reelMatches(R.id.slot_3, currentCellIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	private boolean reelMatches(int wheelViewId, int cellIndex) {
		return findWheel(wheelViewId).getCurrentIndex() == cellIndex;
	}

	/**
	 * Gives the reel its own seven-symbol adapter and returns it to its start. It attaches the
	 * shared scroll and stop listeners and disables touch, so the reel moves only through spin
	 * calls.
	 */
	private void setupWheel(final WheelView wheelview) {
		wheelview.setAdapter(new CellAdapter(this));
		wheelview.reset();
		wheelview.setOnScrollListener(scrollListener);
		wheelview.setOnStopListener(stopListener);
		wheelview.refresh();
		wheelview.setEnabled(false);
	}

	/**
	 * Looks the reel up by id on each call instead of using the static wheel fields.
	 */
	private WheelView findWheel(final int wheelViewId) {
		return (WheelView) findViewById(wheelViewId);
	}

	private Context appContext;
	private TextView slotBackground;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_question:
			Analytics.clickQuestion(this);
			questionLayer.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_play:
			Analytics.clickPlay(this);
			if (spinning) break; // a play is paid only when its spin can start
			// The balance must cover the cost before anything changes. Otherwise the buy-diamond
			// dialog opens and no counter moves.
			if (DiamondStore.getInstance().getDiamond() >= payDiamond) {
				// The back button stays unclickable until grantReward re-enables it, so leaving
				// mid-spin through it is blocked.
				backButton.setClickable(false);
				betPending = false;
				isSinglePlay = true;
				awaitingResult = true;
				// Counts paid spins today and is persisted in startSpin. While jackpotLocked is
				// false, the fifth spin is forced to the diamond outcome.
				rollCount++;
				AppLog.error("老虎机", "扣钱前的数据:" + "消耗钻石数：" + payDiamond + "~~身上的钻石数："
						+ DiamondStore.getInstance().getDiamond());
				DiamondStore.getInstance().reduceDiamond(5, payDiamond);
				// Sums the diamonds spent since the last diamond win. Example: single plays today
				// cost 10, 15, 20 and 25, so the fourth spin starts with slotValue 70 and enters
				// the win-chance draw.
				slotValue += payDiamond;
				if (payDiamond == 10) {
					Analytics.useTenSlot(this);
				} else if (payDiamond == 20) {
					Analytics.useTwentySlot(this);
				} else if (payDiamond == 30) {
					Analytics.useThirtySlot(this);
				}
				SharedPreferences.Editor edit = GGGApplication.prefs.edit();
				edit.putInt("slot_value", slotValue);
				edit.commit();
				// useTotalDiamond is a lifetime spend. The else-if chain sets at most one
				// milestone flag per play, and each flag only once.
				int total = GGGApplication.prefs.getInt("useTotalDiamond", 0)
						+ payDiamond;
				if (total >= 100
						&& !GGGApplication.prefs.getBoolean("onehundred", false)) {
					Analytics.useDiamond100(this);
					GGGApplication.prefsEditor.putBoolean("onehundred", true)
							.commit();
				} else if (total >= 1000
						&& !GGGApplication.prefs
								.getBoolean("tenhundred", false)) {
					Analytics.useDiamond1000(this);
					GGGApplication.prefsEditor.putBoolean("tenhundred", true)
							.commit();
				} else if (total >= 10000
						&& !GGGApplication.prefs.getBoolean("tenthousand",
								false)) {
					Analytics.useDiamond10000(this);
					GGGApplication.prefsEditor.putBoolean("tenthousand", true)
							.commit();
				}
				GGGApplication.prefsEditor.putInt("useTotalDiamond", total)
						.commit();
				// The cost escalates after the charge, so this play paid the old value. Sequence
				// for single plays: 10, 15, 20, 25, 30, 30 and so on.
				if (payDiamond < 30) {
					payDiamond += 5;
					SharedPreferences.Editor edit2 = GGGApplication.prefs
							.edit();
					edit2.putInt("slot_payDiamond", payDiamond);
					edit2.commit();
				}
				AppLog.error("老虎机", "扣钱后的数据：" + "消耗的钻石数" + payDiamond + "~~身上的钻石数"
						+ DiamondStore.getInstance().getDiamond());
				diamondText.setText(DiamondStore.getInstance().getDiamond()
						+ "");
				startSpin();
			} else {
				GetDiamondDialog getDiamondDialog = new GetDiamondDialog(
						ActivityHolder.activity);
				getDiamondDialog.show();
				Analytics.buyDiamondOnSlot(this);
			}
			break;
		case R.id.iv_double:
			Analytics.clickDouble(this);
			if (spinning) break;
			// Double charges twice the current cost and counts twice toward slotValue and the
			// lifetime total. It still raises the single cost by only 5.
			if (DiamondStore.getInstance().getDiamond() >= payDiamond * 2) {
				backButton.setClickable(false);
				betPending = false;
				isSinglePlay = false;
				awaitingResult = true;
				rollCount++;
				DiamondStore.getInstance().reduceDiamond(5, payDiamond * 2);
				slotValue += payDiamond * 2;
				if (payDiamond * 2 == 10) {
					Analytics.useTenSlot(this);
				} else if (payDiamond * 2 == 20) {
					Analytics.useTwentySlot(this);
				} else if (payDiamond * 2 == 30) {
					Analytics.useThirtySlot(this);
				}
				GGGApplication.prefsEditor.putInt("slot_value", slotValue)
						.commit();
				int total = GGGApplication.prefs.getInt("useTotalDiamond", 0)
						+ payDiamond * 2;
				if (total >= 100
						&& !GGGApplication.prefs.getBoolean("onehundred", false)) {
					Analytics.useDiamond100(this);
					GGGApplication.prefsEditor.putBoolean("onehundred", true)
							.commit();
				} else if (total >= 1000
						&& !GGGApplication.prefs
								.getBoolean("tenhundred", false)) {
					Analytics.useDiamond1000(this);
					GGGApplication.prefsEditor.putBoolean("tenhundred", true)
							.commit();
				} else if (total >= 10000
						&& !GGGApplication.prefs.getBoolean("tenthousand",
								false)) {
					Analytics.useDiamond10000(this);
					GGGApplication.prefsEditor.putBoolean("tenthousand", true)
							.commit();
				}
				GGGApplication.prefsEditor.putInt("useTotalDiamond", total)
						.commit();
				if (payDiamond < 30) {
					payDiamond += 5;
					GGGApplication.prefsEditor.putInt("slot_payDiamond",
							payDiamond).commit();
				}
				diamondText.setText(DiamondStore.getInstance().getDiamond()
						+ "");
				startSpin();
			} else {
				GetDiamondDialog getDiamondDialog = new GetDiamondDialog(
						ActivityHolder.activity);
				getDiamondDialog.show();
				Analytics.buyDiamondOnSlot(this);
			}
			break;
		case R.id.goback:
			Analytics.closeSlotMachine(this);
			Message msg = new Message();
			msg.what = 4;
			// The background colour is cleared first; BackRunnable then runs through SlotHandler
			// 100 ms later.
			slotBackground.setBackgroundColor(0);
			handler.sendMessageDelayed(msg, 100);
			break;
		case R.id.camera_gamehall1:
			// 分享截屏
			FacebookShareManager.getInstance().handler.sendEmptyMessage(1);
			Analytics.shareScreenMap();
			break;
		case R.id.rlquestion:
			// Any tap on the help layer hides it again.
			questionLayer.setVisibility(View.INVISIBLE);
			break;
		}
	}
	/**
	 * Diamonds spent since the last diamond win. It is written under slot_value on each paid play
	 * and on a win-chance diamond payout.
	 */
	private static int slotValue = 0;
	/**
	 * Each paid play sets this, and grantReward checks and clears it, so one paid spin pays out at
	 * most once.
	 */
	private static boolean awaitingResult;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// View positions are final once the window has focus, so the reel locations are read here.
		// The overlay images are built on the first focus only, guarded by the null check.
		if (hasFocus) {
			wheel1.getLocationOnScreen(wheel1Location);
			wheel2.getLocationOnScreen(wheel2Location);
			wheel3.getLocationOnScreen(wheel3Location);
			AppLog.error("222", wheel1Location[0] + "~" + wheel1Location[1]);
			if (cellImage1 == null && cellImage2 == null && cellImage3 == null) {
				// The pivot is the middle reel's centre, so the overlay zoom in showReelSymbols
				// grows outward from it.
				animationLayer.setPivotX(wheel2Location[0] + wheel2.getWidth()
						/ 2);
				animationLayer.setPivotY(wheel2Location[1] + wheel2.getHeight()
						/ 2);
				cellImage1 = new ImageView(this);
				final float scale = GGGApplication.robotCache.density;
				// Each overlay is centred on its reel: the reel centre minus half of 47 dp,
				// horizontally and vertically.
				cellImage1
						.setX((wheel1Location[0] + wheel1.getWidth() / 2)
								- GameUtils.dpToPx(ActivityHolder.activity,
										slotWidthDp)
								/ 2);
				cellImage1.setY((wheel1Location[1] + wheel1.getHeight() / 2)
						- GameUtils.dpToPx(ActivityHolder.activity,
								slotHeightDp) / 2);
				cellImage1.setImageResource(R.drawable.slot1);
				cellImage1.setVisibility(View.INVISIBLE);
				animationLayer.addView(cellImage1);
				// getLayoutParams has a value only after addView, which is why the size is set
				// after adding the view.
				ViewGroup.LayoutParams lp = cellImage1.getLayoutParams();
				// Size is 48 dp rounded to pixels. For example, density 2 gives (int) 96.5 = 96
				// px.
				lp.width = (int) (48 * scale + 0.5f);
				lp.height = (int) (48 * scale + 0.5f);
				cellImage1.setLayoutParams(lp);
				cellImage2 = new ImageView(this);
				cellImage2
						.setX((wheel2Location[0] + wheel2.getWidth() / 2)
								- GameUtils.dpToPx(ActivityHolder.activity,
										slotWidthDp)
								/ 2);
				cellImage2.setY((wheel2Location[1] + wheel2.getHeight() / 2)
						- GameUtils.dpToPx(ActivityHolder.activity,
								slotHeightDp) / 2);
				cellImage2.setVisibility(View.INVISIBLE);
				cellImage2.setImageResource(R.drawable.slot1);
				animationLayer.addView(cellImage2);
				ViewGroup.LayoutParams lp2 = cellImage2.getLayoutParams();
				lp2.width = (int) (48 * scale + 0.5f);
				lp2.height = (int) (48 * scale + 0.5f);
				cellImage2.setLayoutParams(lp2);
				cellImage3 = new ImageView(this);
				cellImage3
						.setX((wheel3Location[0] + wheel3.getWidth() / 2)
								- GameUtils.dpToPx(ActivityHolder.activity,
										slotWidthDp)
								/ 2);
				cellImage3.setY((wheel3Location[1] + wheel3.getHeight() / 2)
						- GameUtils.dpToPx(ActivityHolder.activity,
								slotHeightDp) / 2);
				cellImage3.setVisibility(View.INVISIBLE);
				cellImage3.setImageResource(R.drawable.slot1);
				animationLayer.addView(cellImage3);
				ViewGroup.LayoutParams lp3 = cellImage3.getLayoutParams();
				lp3.width = (int) (48 * scale + 0.5f);
				lp3.height = (int) (48 * scale + 0.5f);
				cellImage3.setLayoutParams(lp3);
			}
		}
	}

	/**
	 * Percent chance, starting at 10, that a spin with slotValue of 70 or more pays diamonds. Each
	 * miss adds 10 and persists it, so after nine misses the chance is 100 and the next draw
	 * always wins.
	 */
	private static int winProbability = 10;

	/**
	 * Does nothing while a spin is running. It runs only after onClick has charged and counted the
	 * play.
	 */
	private void startSpin() {
		if (!spinning) {
			// 把摇中的次数记录在本地
			SharedPreferences.Editor edit = GGGApplication.prefs.edit();
			edit.putInt("slot_rollCount", rollCount);
			edit.commit();
			stopCounter = 0;
			spinning = true;
			SoundManager.getInstance().playSound(R.raw.slot_music9);
			// Each opening spin covers a distance from -360 to -311 over 20000 ms. After 4000 ms,
			// the what 1 message replaces it with a spin toward each reel's target.
			wheel1.spin((int) (Math.random() * 50) - 360, 20000);
			wheel2.spin((int) (Math.random() * 50) - 360, 20000);
			wheel3.spin((int) (Math.random() * 50) - 360, 20000);
			// roll is uniform over 0 to 9999 and selects a band below, unless an earlier rule
			// applies.
			int roll = GameUtils.random.nextInt(10000);
			int roll2;
			int roll3;
			final Message msg = new Message();
			msg.what = 1;
			spinState = 1;
			// While jackpotLocked is false, rules apply in this order: the fifth roll of the day,
			// then slotValue of 70 or more, then the random bands.
			if (!jackpotLocked) {
				if (rollCount == 5) {
					// The spent counter is cleared only in memory here. The next paid play writes
					// it under slot_value after adding its cost.
					slotValue = 0;
					symbols = new int[] { 2, 2, 2 };
					msg.obj = symbols;
					msg.arg1 = 3;
				} else if (slotValue >= 70) {
					// Draws 0 to 99 against winProbability. A win gives symbols 2, 2, 2 with code
					// 3 and resets both counters. A miss gives 5, 5, 5 with code 6.
					int random = GameUtils.random.nextInt(100);
					if (random < winProbability) {
						winProbability = 10;
						GGGApplication.prefsEditor.putInt("slot_probility",
								winProbability).commit();
						slotValue = 0;
						GGGApplication.prefsEditor.putInt("slot_value",
								slotValue).commit();
						msg.obj = symbols = new int[] { 2, 2, 2 };
						msg.arg1 = 3;
					} else {
						winProbability += 10;
						GGGApplication.prefsEditor.putInt("slot_probility",
								winProbability).commit();
						msg.obj = symbols = new int[] { 5, 5, 5 };
						msg.arg1 = 6;
					}
				} else if (roll <= 50) {
					msg.obj = symbols = new int[] { 3, 3, 3 };
					msg.arg1 = 4;
				} else if (roll > 50 && roll <= 150) {
					msg.obj = symbols = new int[] { 4, 4, 4 };
					msg.arg1 = 5;
				} else if (roll > 150 && roll <= 350) {
					msg.obj = symbols = new int[] { 5, 5, 5 };
					msg.arg1 = 6;
				} else if (roll > 350 && roll <= 650) {
					// Two-of-a-kind bands pick one of three arrangements with equal chance, so the
					// odd symbol can sit on any reel.
					roll3 = GameUtils.random.nextInt(3);
					if (roll3 == 0) {
						msg.obj = symbols = new int[] { 4, 4, 5 };
						msg.arg1 = 7;
					} else if (roll3 == 1) {
						msg.obj = symbols = new int[] { 4, 5, 4 };
						msg.arg1 = 7;
					} else {
						msg.obj = symbols = new int[] { 5, 4, 4 };
						msg.arg1 = 7;
					}
				} else if (roll > 650 && roll <= 1050) {
					roll2 = GameUtils.random.nextInt(3);
					if (roll2 == 0) {
						msg.obj = symbols = new int[] { 5, 5, 4 };
						msg.arg1 = 8;
					} else if (roll2 == 1) {
						msg.obj = symbols = new int[] { 5, 4, 5 };
						msg.arg1 = 8;
					} else {
						msg.obj = symbols = new int[] { 4, 5, 5 };
						msg.arg1 = 8;
					}
				} else if (roll > 1050 && roll <= 1550) {
					roll3 = GameUtils.random.nextInt(3);
					if (roll3 == 0) {
						msg.obj = symbols = new int[] { 4, 4, 6 };
						msg.arg1 = 9;
					} else if (roll3 == 1) {
						msg.obj = symbols = new int[] { 4, 6, 4 };
						msg.arg1 = 9;
					} else {
						msg.obj = symbols = new int[] { 6, 4, 4 };
						msg.arg1 = 9;
					}
				} else if (roll > 1550 && roll <= 2150) {
					roll2 = GameUtils.random.nextInt(3);
					if (roll2 == 0) {
						msg.obj = symbols = new int[] { 5, 5, 6 };
						msg.arg1 = 10;
					} else if (roll2 == 1) {
						msg.obj = symbols = new int[] { 5, 6, 5 };
						msg.arg1 = 10;
					} else {
						msg.obj = symbols = new int[] { 6, 5, 5 };
						msg.arg1 = 10;
					}
				} else if (roll > 2150 && roll <= 2750) {
					// roll is reused here as the arrangement pick. This is fine because no
					// later band test reads it after this branch.
					roll = GameUtils.random.nextInt(3);
					if (roll == 0) {
						msg.obj = symbols = new int[] { 4, 5, 6 };
						msg.arg1 = 11;
					} else if (roll == 1) {
						msg.obj = symbols = new int[] { 6, 4, 5 };
						msg.arg1 = 11;
					} else {
						msg.obj = symbols = new int[] { 5, 4, 6 };
						msg.arg1 = 11;
					}
				} else if (roll > 2750 && roll <= 5750) {
					roll = GameUtils.random.nextInt(3);
					if (roll == 0) {
						msg.obj = symbols = new int[] { 6, 6, 4 };
						msg.arg1 = 12;
					} else if (roll == 1) {
						msg.obj = symbols = new int[] { 6, 4, 6 };
						msg.arg1 = 12;
					} else {
						msg.obj = symbols = new int[] { 4, 6, 6 };
						msg.arg1 = 12;
					}
				} else if (roll > 5750 && roll <= 8750) {
					roll = GameUtils.random.nextInt(3);
					if (roll == 0) {
						msg.obj = symbols = new int[] { 6, 6, 5 };
						msg.arg1 = 13;
					} else if (roll == 1) {
						msg.obj = symbols = new int[] { 6, 5, 6 };
						msg.arg1 = 13;
					} else {
						msg.obj = symbols = new int[] { 5, 6, 6 };
						msg.arg1 = 13;
					}
				} else if (roll < 10000) {
					roll = GameUtils.random.nextInt(7);
					if (roll == 4 || roll == 5 || roll == 6) {
						roll2 = GameUtils.random.nextInt(7);
						if (roll == 4 || roll == 5 || roll == 6) {
							roll3 = GameUtils.random.nextInt(4);
							msg.obj = symbols = new int[] { roll, roll2, roll3 };
							msg.arg1 = 14;
						} else {
							roll3 = GameUtils.random.nextInt(7);
							msg.obj = symbols = new int[] { roll, roll2, roll3 };
							msg.arg1 = 14;
						}
					} else {
						// spinState becomes 0 only on this path, where reel 1 is 0 to 3. Every
						// other outcome leaves it at 1.
						spinState = 0;
						roll2 = GameUtils.random.nextInt(7);
						if (roll == 4 || roll == 5 || roll == 6) {
							roll3 = GameUtils.random.nextInt(7);
							msg.obj = symbols = new int[] { roll, roll2, roll3 };
							msg.arg1 = 14;
						} else {
							roll3 = GameUtils.random.nextInt(3) + 4;
							msg.obj = symbols = new int[] { roll, roll2, roll3 };
							msg.arg1 = 14;
						}
					}
				}
			}
			AppLog.error("老虎机", "随机前的数据" + payDiamond + "~~"
					+ DiamondStore.getInstance().getDiamond());
			// After 4000 ms, SlotHandler case 1 reads these symbols from obj and the outcome code
			// from arg1.
			handler.sendMessageDelayed(msg, 4000);
		}
	}

	/**
	 * Created in onCreate on the main thread, so messages run there. It holds the activity only
	 * weakly.
	 */
	public final class SlotHandler extends Handler {
		WeakReference<SlotActivity> activityRef;

		SlotHandler(SlotActivity activity) {
			this.activityRef = new WeakReference<SlotActivity>(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			// The reference can be null once the activity is collected. Cases 1 and 3 use it to
			// build fresh adapters.
			final SlotActivity activity = this.activityRef.get();
			switch (msg.what) {
			case 1:
				playLayout.setClickable(true);
				doubleLayout.setClickable(true);
				AppLog.error("停下", "老虎机停止");
				AppLog.error("老虎机", "停止后的数据" + payDiamond + "~~"
						+ DiamondStore.getInstance().getDiamond());
				// score is the symbols array chosen in startSpin, one target per reel.
				int[] score = (int[]) msg.obj;
				resultCode = msg.arg1;
				// Each of the six stop orders assigns the stop times 1, 3 and 5 seconds to the
				// three reels in a different order.
				int stopOrder = GameUtils.random.nextInt(6);
				int time1 = 4;
				int time2 = 4;
				int time3 = 4;
				int nearMiss = 0;
				int nearMissReel = -1;
				AppLog.error(tag, stopOrder + "~~" + nearMissReel + "~~" + score[0]
						+ "~" + score[1] + "~" + score[2]);
				// Picks one of six stop orders. The reel given time 5 stops last and is the one
				// checked for a near-miss. Its index is what nearMissReel records: 0 and 4 check
				// reel 3, 1 and 5 check reel 2, 2 and 3 check reel 1. The pair compared is always
				// the other two reels.
				switch (stopOrder) {
				case 0:
					time1 = 1;
					time2 = 3;
					time3 = 5;
					if (score[0] == score[1]) {
						nearMissReel = 3;
						nearMiss = 1;
					}
					break;
				case 1:
					time1 = 1;
					time2 = 5;
					time3 = 3;
					if (score[0] == score[2]) {
						nearMissReel = 2;
						nearMiss = 1;
					}
					break;
				case 2:
					time1 = 5;
					time2 = 1;
					time3 = 3;
					if (score[2] == score[1]) {
						nearMissReel = 1;
						nearMiss = 1;
					}
					break;
				case 3:
					time1 = 5;
					time2 = 3;
					time3 = 1;
					if (score[2] == score[1]) {
						nearMissReel = 1;
						nearMiss = 1;
					}
					break;
				case 4:
					time1 = 3;
					time2 = 1;
					time3 = 5;
					if (score[0] == score[1]) {
						nearMissReel = 3;
						nearMiss = 1;
					}
					break;
				case 5:
					time1 = 3;
					time2 = 5;
					time3 = 1;
					if (score[0] == score[2]) {
						nearMissReel = 2;
						nearMiss = 1;
					}
					break;
				}
				// A pair matched on the two earlier reels. The last reel is sent one cell past its
				// target, the "+ 1" in the spin distance. A what 3 message 5500 ms later, half a
				// second after that reel's 5 s stop, re-spins it onto score[nearMissReel - 1]; that
				// fourth stop ends the spin, so the count starts one lower.
				if (nearMiss != 0) {
					activity.stopCounter--;
					GameUtils.random.nextInt(4);
					if (nearMissReel == 1) {
						wheel1.setAdapter(new CellAdapter(activity));
						wheel1.reset();
						wheel1.spin(-350
								- ((7 - score[2]) + 1),
								time1 * 1000);
						wheel2.setAdapter(new CellAdapter(activity));
						wheel2.reset();
						wheel2.spin(-350 - (7 - score[1]), time2 * 1000);
						wheel3.setAdapter(new CellAdapter(activity));
						wheel3.reset();
						wheel3.spin(-350 - (7 - score[2]), time3 * 1000);
					} else if (nearMissReel == 2) {
						wheel1.setAdapter(new CellAdapter(activity));
						wheel1.reset();
						wheel1.spin(-350 - (7 - score[0]), time1 * 1000);
						wheel2.setAdapter(new CellAdapter(activity));
						wheel2.reset();
						wheel2.spin(-350
								- ((7 - score[2]) + 1),
								time2 * 1000);
						wheel3.setAdapter(new CellAdapter(activity));
						wheel3.reset();
						wheel3.spin(-350 - (7 - score[2]), time3 * 1000);
					} else {
						wheel1.setAdapter(new CellAdapter(activity));
						wheel1.reset();
						wheel1.spin(-350 - (7 - score[0]), time1 * 1000);
						wheel2.setAdapter(new CellAdapter(activity));
						wheel2.reset();
						wheel2.spin(-350 - (7 - score[1]), time2 * 1000);
						wheel3.setAdapter(new CellAdapter(activity));
						wheel3.reset();
						wheel3.spin(-350
								- ((7 - score[2]) + 1),
								time3 * 1000);
					}
					final Message newMsg = new Message();
					newMsg.what = 3;
					// nearMissReel is only 1, 2 or 3 when nearMiss is set, so nearMissReel - 1 is a
					// valid index into score.
					newMsg.arg1 = score[nearMissReel - 1];
					newMsg.arg2 = nearMissReel;
					handler.sendMessageDelayed(newMsg, 5500);
				} else {
					wheel1.setAdapter(new CellAdapter(activity));
					wheel1.reset();
					// Each reel spins -350 - (7 - s) for target symbol s over its stop time in
					// seconds. For example, s = 4 gives -353.
					wheel1.spin(-350 - (7 - score[0]), time1 * 1000);
					wheel2.setAdapter(new CellAdapter(activity));
					wheel2.reset();
					wheel2.spin(-350 - (7 - score[1]), time2 * 1000);
					wheel3.setAdapter(new CellAdapter(activity));
					wheel3.reset();
					wheel3.spin(-350 - (7 - score[2]), time3 * 1000);
				}
				break;
			// Re-spins the near-miss reel with its own sound. The long random spin is replaced at
			// once by a fresh adapter and a 3000 ms spin toward code, the stored target.
			case 3:
				int index = msg.arg2;
				int code = msg.arg1;
				AppLog.error(tag, String.valueOf(index));
				SoundManager.getInstance().playSound(R.raw.slot_music3);
				if (index == 1) {
					wheel1.spin((int) (Math.random() * 50) - 360, 30000);
					wheel1.setAdapter(new CellAdapter(activity));
					wheel1.reset();
					wheel1.spin(-350 - (7 - code), 3000);
				} else if (index == 2) {
					wheel2.spin((int) (Math.random() * 50) - 360, 30000);
					wheel2.setAdapter(new CellAdapter(activity));
					wheel2.reset();
					wheel2.spin(-350 - (7 - code), 3000);
				} else {
					wheel3.spin((int) (Math.random() * 50) - 360, 30000);
					wheel3.setAdapter(new CellAdapter(activity));
					wheel3.reset();
					wheel3.spin(-350 - (7 - code), 3000);
				}
				break;
			case 4:// 突然点击返回按钮
				// BackRunnable is queued on this same handler after any messages already posted.
				post(new BackRunnable(this));
				break;
			case 5:
				// Opens the buy-diamond dialog on ActivityHolder.activity.
				GetDiamondDialog getDiamondDialog = new GetDiamondDialog(
						ActivityHolder.activity);
				getDiamondDialog.show();
				break;

			}
			super.handleMessage(msg);
		}
	}

	/**
	 * 1 for every picked outcome except the code 14 path where reel 1 is 0 to 3, which sets 0.
	 */
	int spinState;

	/**
	 * Supplies seven reel cells, one for each of slot1 to slot7 in index order. Each is a square
	 * bitmap scaled to 47 dp and held through a soft reference.
	 */
	public final static class CellAdapter extends DataSetObservable {
		/**
		 * 搓子的dp尺寸
		 */
		{
			// This block runs before the field initializers below, so cellParams and loadBitmap
			// already see 47.
			slotWidthDp = 47;
			slotHeightDp = 47;
		}

		private final int[] drawableIds = { R.drawable.slot1, R.drawable.slot2,
				R.drawable.slot3, R.drawable.slot4, R.drawable.slot5,
				R.drawable.slot6, R.drawable.slot7 };

		private final List<SoftReference<Bitmap>> bitmapCache;
		private final Context context;
		final ViewGroup.LayoutParams cellParams = new ViewGroup.LayoutParams(
				GameUtils.dpToPx(ActivityHolder.activity, slotWidthDp),
				GameUtils.dpToPx(ActivityHolder.activity, slotHeightDp));

		/**
		 * Decodes all seven bitmaps up front. Every new adapter repeats this, including those
		 * created on each handler re-spin.
		 */
		public CellAdapter(final Context context) {
			this.context = context;
			bitmapCache = new ArrayList<SoftReference<Bitmap>>(
					drawableIds.length);
			for (int resourceId : drawableIds) {
				bitmapCache.add(new SoftReference<Bitmap>(
						loadBitmap(resourceId)));
			}
		}

		/**
		 * Decodes the resource, scales it to a 47 dp square with filtering, and recycles the
		 * source. The source is kept only when createScaledBitmap handed the same object back
		 * because the sizes already matched.
		 */
		private Bitmap loadBitmap(int resourceId) {
			final Bitmap sourceBitmap = BitmapFactory.decodeResource(
					context.getResources(), resourceId);
			Bitmap result = Bitmap.createScaledBitmap(sourceBitmap,
					GameUtils.dpToPx(ActivityHolder.activity, slotWidthDp),
					GameUtils.dpToPx(ActivityHolder.activity, slotHeightDp),
					true);
			AppLog.error(
					"SlotActivity",
					GameUtils.dpToPx(ActivityHolder.activity, slotWidthDp)
							+ "~~~"
							+ GameUtils.dpToPx(ActivityHolder.activity,
									slotHeightDp));
			if (!sourceBitmap.isRecycled() && result != sourceBitmap) {
				sourceBitmap.recycle();
			}
			return result;
		}

		@Override
		public final int getCount() {
			return drawableIds.length;
		}

		@Override
		public final View getView(final int index, final View convertView) {
			ImageView imageView;
			if (convertView != null) {
				imageView = (ImageView) convertView;
			} else {
				imageView = new ImageView(context);
			}
			imageView.setLayoutParams(cellParams);
			Bitmap bitmap = bitmapCache.get(index).get();
			if (bitmap == null) {
				bitmap = loadBitmap(drawableIds[index]);
				bitmapCache.set(index, new SoftReference<Bitmap>(bitmap));
			}
			imageView.setImageBitmap(bitmap);
			return imageView;
		}
	}

	/**
	 * Pays out once per paid spin because awaitingResult is checked and cleared first. Double play
	 * pays twice the single amount for every code, for example 300000 chips single or 600000
	 * double for code 4.
	 */
	public final void grantReward(boolean singlePlay, final int result) {
		if (awaitingResult) {
			backButton.setClickable(true);
			awaitingResult = false;
			AppLog.error(tag, "体力" + GameDataStore.getInstance().getMuscle());
			AppLog.error(tag, "金币" + GameDataStore.getInstance().getPlayerCoin());
			// Codes 1 and 2 show only a toast; nothing is added to any balance.
			if (result == 1) {
				if (singlePlay) {
					AppLog.error("a", "Get a cell phone");
					ToastUtils.showShortToast(appContext, "Get a cell phone");
				} else {
					AppLog.error("a", "Get two cell phones");
					ToastUtils.showShortToast(appContext, "Get two cell phones");
				}
			} else if (result == 2) {
				if (singlePlay) {
					AppLog.error("a", "Get 1 rupees");
					ToastUtils.showShortToast(appContext, "Get 1 rupees");
				} else {
					AppLog.error("a", "Get 2 rupees");
					ToastUtils.showShortToast(appContext, "Get 2 rupees");
				}
			} else if (result == 3) {
				Analytics.getThreeDiamondSlot(this);
				if (singlePlay) {
					DiamondStore.getInstance().addDiamond(5, 40);
					AppLog.error("a", "Get 40 diamond");
					ToastUtils.showShortToast(appContext, "Get 40 diamond");
				} else {
					DiamondStore.getInstance().addDiamond(5, 80);
					AppLog.error("a", "Get 80 diamond");
					ToastUtils.showShortToast(appContext, "Get 80 diamond");
				}
			} else if (result == 4) {
				Analytics.getThreeChipSlot(this);
				if (singlePlay) {
					DiamondStore.getInstance().addPlayerCoin(300000L);
					AppLog.error("a", "Get 300K chips");
					ToastUtils.showShortToast(appContext, "Get 300K chips");
				} else {
					DiamondStore.getInstance().addPlayerCoin(600000L);
					AppLog.error("a", "Get 600k chips");
					ToastUtils.showShortToast(appContext, "Get 600k chips");
				}
			} else if (result == 5) {
				Analytics.getThreeMuscleSlot(this);
				if (singlePlay) {
					DiamondStore.getInstance().addMuscle(20);
					AppLog.error("a", "Get 20 muscle");
					ToastUtils.showShortToast(appContext, "Get 20 muscle");
				} else {
					DiamondStore.getInstance().addMuscle(40);
					AppLog.error("a", "Get 40 muscle");
					ToastUtils.showShortToast(appContext, "Get 40 muscle");
				}
			} else if (result == 6) {
				Analytics.getThreeChipSlot(this);
				if (singlePlay) {
					DiamondStore.getInstance().addPlayerCoin(200000L);
					AppLog.error("a", "Get 200K chips");
					ToastUtils.showShortToast(appContext, "Get 200K chips");
				} else {
					DiamondStore.getInstance().addPlayerCoin(400000L);
					AppLog.error("a", "Get 400K chips");
					ToastUtils.showShortToast(appContext, "Get 400K chips");
				}
			} else if (result == 7) {
				if (singlePlay) {
					DiamondStore.getInstance().addPlayerCoin(50000L);
					DiamondStore.getInstance().addMuscle(10);
					AppLog.error("a", "Get 10 muscle and 50K chips");
					ToastUtils.showShortToast(appContext, "Get 10 muscle and 50K chips");
				} else {
					DiamondStore.getInstance().addPlayerCoin(100000L);
					DiamondStore.getInstance().addMuscle(20);
					AppLog.error("a", "Get 20 muscle and 100K chips");
					ToastUtils.showShortToast(appContext, "Get 20 muscle and 100K chips");
				}
			} else if (result == 8) {
				if (singlePlay) {
					DiamondStore.getInstance().addPlayerCoin(100000L);
					DiamondStore.getInstance().addMuscle(5);
					AppLog.error("a", "Get 5 muscle and 100K chips");
					ToastUtils.showShortToast(appContext, "Get 5 muscle and 100K chips");
				} else {
					DiamondStore.getInstance().addPlayerCoin(200000L);
					DiamondStore.getInstance().addMuscle(10);
					AppLog.error("a", "Get 10 muscle and 200K chips");
					ToastUtils.showShortToast(appContext, "Get 10 muscle and 200K chips");
				}
			} else if (result == 9) {
				if (singlePlay) {
					DiamondStore.getInstance().addMuscle(10);
					AppLog.error("a", "Get 10 muscle");
					ToastUtils.showShortToast(appContext, "Get 10 muscle");
				} else {
					DiamondStore.getInstance().addMuscle(20);
					AppLog.error("a", "Get 20 muscle");
					ToastUtils.showShortToast(appContext, "Get 20 muscle");
				}
			} else if (result == 10) {
				if (singlePlay) {
					DiamondStore.getInstance().addPlayerCoin(100000L);
					AppLog.error("a", "Get 100K chips");
					ToastUtils.showShortToast(appContext, "Get 100K chips");
				} else {
					DiamondStore.getInstance().addPlayerCoin(200000L);
					AppLog.error("a", "Get 200K chips");
					ToastUtils.showShortToast(appContext, "Get 200K chips");
				}
			} else if (result == 11) {
				if (singlePlay) {
					DiamondStore.getInstance().addPlayerCoin(50000L);
					DiamondStore.getInstance().addMuscle(5);
					AppLog.error("a", "Get 5 muscle and 50K chips");
					ToastUtils.showShortToast(appContext, "Get 5 muscle and 50K chips");
				} else {
					DiamondStore.getInstance().addPlayerCoin(100000L);
					DiamondStore.getInstance().addMuscle(10);
					AppLog.error("a", "Get 10 muscle and 100K chips");
					ToastUtils.showShortToast(appContext, "Get 10 muscle and 100K chips");
				}
			} else if (result == 12) {
				if (singlePlay) {
					DiamondStore.getInstance().addMuscle(5);
					AppLog.error("a", "Get 5 muscle");
					ToastUtils.showShortToast(appContext, "Get 5 muscle");
				} else {
					DiamondStore.getInstance().addMuscle(10);
					AppLog.error("a", "Get 10 muscle");
					ToastUtils.showShortToast(appContext, "Get 10 muscle");
				}
			} else if (result == 13) {
				if (singlePlay) {
					DiamondStore.getInstance().addPlayerCoin(50000L);
					AppLog.error("a", "Get 50K chips");
					ToastUtils.showShortToast(appContext, "Get 50K chips");
				} else {
					DiamondStore.getInstance().addPlayerCoin(100000L);
					AppLog.error("a", "Get 100K chips");
					ToastUtils.showShortToast(appContext, "Get 100K chips");
				}
			} else if (result == 14) {
				// Outcome 14 pays nothing and skips the symbol overlay for this call.
				showResult = false;
				ToastUtils.showShortToast(appContext, "Thanks, make lucky next time!");
			}
			// Stats are refreshed after every outcome, including a losing one.
			GameHallActivity.getInstance().refreshStats();
			if (showResult) {
				showReelSymbols();
			}
			showResult = true;
		}
	}

	/**
	 * Symbols 2 to 6 show the drawable the adapter uses at that index. Symbols 0 and 1 also show
	 * slot3.
	 */
	private void showReelSymbols() {
		for (int i = 0; i < symbols.length; i++) {
			switch (symbols[i]) {
			case 0:
			case 1:
			case 2:
				setCellImage(i, R.drawable.slot3);
				break;
			case 3:
				setCellImage(i, R.drawable.slot4);
				break;
			case 4:
				setCellImage(i, R.drawable.slot5);
				break;
			case 5:
				setCellImage(i, R.drawable.slot6);
				break;
			case 6:
				setCellImage(i, R.drawable.slot7);
				break;

			default:
				break;
			}
		}
		// Explicit start values reset scale and alpha to 1 on each run, because the previous run
		// leaves the layer at 2.5 times and fully transparent.
		ObjectAnimator sx = ObjectAnimator.ofFloat(animationLayer, "scaleX",
				1f, 2.5f);
		ObjectAnimator sy = ObjectAnimator.ofFloat(animationLayer, "scaleY",
				1f, 2.5f);
		ObjectAnimator alpha = ObjectAnimator.ofFloat(animationLayer, "alpha",
				1f, 0f);
		AnimatorSet set = new AnimatorSet();
		set.play(sx).with(sy).with(alpha);
		set.setDuration(3000).start();
	}

	/**
	 * Paid spins today, persisted under slot_rollCount. It returns to 0 on a new day.
	 */
	private static int rollCount = 0;
	/**
	 * Outcome code of the latest spin, copied from arg1 of the what 1 message.
	 */
	static int resultCode;
	/**
	 * startSpin picks an outcome only while this is false, and onCreate clears it on a new day.
	 */
	private static boolean jackpotLocked = false;

	/**
	 * Refreshes the balance label from DiamondStore. It needs onCreate to have assigned
	 * diamondText.
	 */
	public static void updateDiamondText() {
		diamondText.setText(DiamondStore.getInstance().getDiamond() + "");
	}

}
