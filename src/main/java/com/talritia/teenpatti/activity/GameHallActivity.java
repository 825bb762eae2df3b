/*
 * Runs the game hall. It is a map screen where the player browses eleven grounds in a looping
 * gallery, sees avatar, level, chips, diamonds and muscle, and opens dialogs or a table. onCreate
 * loads the first playerinfo row, adds muscle from the stored alarm count, builds the gallery and
 * schedules a one-second tick; onStop and onStart hand muscle refill over to an alarm and back. A
 * play button with muscle above zero spins, and enterGame then starts Game3Activity. When an
 * intent returns to this instance, checkGroundCleared ranks the saved ground and, if the player's
 * entry is first, advances groundId, pays diamonds and plays an effect. Muscle, name and photo
 * changes are written to the playerinfo and robots rows with id 0, and static helpers plus the
 * static instance let listener and handler classes reach these fields.
 */
package com.talritia.teenpatti.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.adsdk.interstitial.InterstitialAdManager;
import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.facebook.share.widget.LikeView;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.SlotActivity;
import com.talritia.ggg.data.GameState;
import com.talritia.ggg.localpush.Holiday;
import com.talritia.ggg.localpush.NotificationMessages;
import com.talritia.ggg.localpush.PushScheduler;
import com.talritia.ggg.view.CustomGallery;
import com.talritia.teenpatti.data.BitmapCache;
import com.talritia.teenpatti.data.GameConfig;
import com.talritia.teenpatti.data.RobotInfo;
import com.talritia.teenpatti.dialog.BuyChipDialog;
import com.talritia.teenpatti.dialog.BuyMuscleDialog;
import com.talritia.teenpatti.dialog.GetDiamondDialog;
import com.talritia.teenpatti.dialog.LeaveTableDialog;
import com.talritia.teenpatti.dialog.LeaveGameDialog;
import com.talritia.teenpatti.dialog.MoreGameDialog;
import com.talritia.teenpatti.dialog.NoticeBoardDialog;
import com.talritia.teenpatti.dialog.PlayerInfoDialog;
import com.talritia.teenpatti.dialog.SettingsDialog;
import com.renvozo.adapter.LoopViewAdapter;
import com.renvozo.ads.AdClickCallback;
import com.renvozo.analytics.Analytics;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.BitmapUtils;
import com.renvozo.analytics.GameUtils;
import com.renvozo.database.DatabaseHelper;
import com.renvozo.database.DiamondStore;
import com.renvozo.database.GameDataStore;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.dialog.SoundManager;
import com.renvozo.facebook.FacebookShareManager;
import com.renvozo.facebook.FriendInviteView;
import com.renvozo.guide.GuideView;
import com.renvozo.social.RobotListAdapter;
import com.renvozo.widget.ToastUtils;
import com.talromex.teenpatti.engine.PlayerInfo;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own click listener: setButtonListeners registers it on every control and
 * onClick dispatches on the view id.
 */
public class GameHallActivity extends BaseActivity implements View.OnClickListener {

	public CustomGallery groundGallery;
	public ImageView playerHeadView;
	public TextView playerNameView;
	TextView muscleView;
	public TextView chipView;
	public TextView diamondView;
	private TextView noticeCountView;
	public ImageView cameraButton;
	public ImageButton facebookButton;
	private ImageView settingButton, addMuscleButton, noticeboardButton, slotMachineButton,addChipButton,addDiamondButton;
	private ImageView playerLevelView, slotTipView;
	ImageView lastGroundButton;
	private ImageView firstLightView, secondLightView;
	public RelativeLayout friendListLayout, playsLayout, groundGuideLayout;
	private RelativeLayout muscleLayout, diamondLayout;
	RelativeLayout normalGuideLayout, jokerGuideLayout;
	private ImageView groundGuideImage;
	ImageView normalGuideImage;
	private ImageView jokerGuideImage;
	private ImageView moreGameButton;
	public ImageView nextGroundButton;
	public LikeView likeView;
	private RelativeLayout mapLayout;
	private ImageView mapBackground;
	
	/**
	 * Index of the player's current ground, 0 to 10. It indexes the eleven-entry gallery, the
	 * GameConfig arrays and the robot lists keyed "0" to "10", so a value outside that range fails
	 * in buildGroundViews.
	 */
	public int groundId;
	/**
	 * In-memory muscle count; each change made here is also written to playerinfo row 0.
	 * consumeMuscle and checkGroundCleared clamp it at 0, and only onCreate's alarm refill caps it
	 * at maxMuscle.
	 */
	public int muscle;
	private ScheduledExecutorService scheduledExecutorService;
	public int refillCountdown;    //到下一个加体力的时间
	/**
	 * Seconds handed to BuyMuscleDialog together with refillCountdown; a returning start picks it
	 * at random from 0 to 59, and the first run leaves it at 0.
	 */
	public int refillSeconds;
	public String playerName;
	public int screenHeight;
	public int screenWidth;
	/**
	 * screenHeight divided by 768, used to scale gallery sizes and spacing; a height of 720 gives
	 * 0.9375 and 1080 gives 1.40625.
	 */
	public float screenScale;
	private ArrayList<PlayerInfo> playerInfos;
	/**
	 * Gallery position read just before the arrow buttons move the gallery.
	 */
	int selectedGround;
	ObjectAnimator firstLightAnimator, secondLightAnimator;
	AnimationDrawable guideHandAnimation;
	SQLiteDatabase database;
	public GuideView guideOverlayView;
	public FriendInviteView mapOverlayView;
	int lightTicks;
	public boolean guideShown = false;
	public boolean mapOpened = false;
	public PlayerInfoDialog avatarDialog;
	/**
	 * Cap shown as muscle/30 and used by onCreate and onDestroy as the level that refill aims for.
	 */
	public static int maxMuscle = 30;
	/**
	 * Built when the activity object is constructed, before onCreate runs, so it takes whatever
	 * ActivityHolder.activity holds at that moment.
	 */
	public StartAppAd startAppAd = new StartAppAd(ActivityHolder.activity);
	private View friendListItemView;
	RobotListAdapter friendListAdapter;
	ListView friendListView; 
	ImageView classicPlayButton, jokerPlayButton, hukamPlayButton, royalPlayButton;  //四种玩法
	ImageView tongguanEffectView;
	/**
	 * The same list object is handed to the RobotListAdapter that is built on the ground-guide
	 * click.
	 */
	ArrayList<RobotInfo> robotInfos = new ArrayList<RobotInfo>();
	/**
	 * Cleared when a ground is cleared, and set back only through setFriendListReady.
	 */
	boolean friendListReady = true;
	Handler uiHandler = new GameHallHandler(this);
	public BitmapCache resourceCache; 
	/**
	 * Set false by checkGroundCleared on an advance, and set back only through
	 * setGroundAdvanceAllowed.
	 */
	boolean groundAdvanceAllowed = true; 
	
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null before the hall is
	 * created and after it is destroyed. onClick passes it to the dialogs.
	 */
	static GameHallActivity instance;

	// 从左侧滑入四个玩法按钮
	static void showPlaysLayout(GameHallActivity activity) {
		// Animates playsLayout's translationX over one second. It starts at the current offset
		// minus 0.4861111 of the screen width and ends at classicPlayButton's translationX; with a
		// 1280-pixel width the start is 622 pixels left. The layout is made visible before the
		// animator starts, and GuideAnimatorListener is attached to it.
		ObjectAnimator moveInPlayAnimator = ObjectAnimator.ofFloat(activity.playsLayout, "translationX",
				activity.playsLayout.getTranslationX() - (int) (0.4861111f * activity.screenWidth),
				activity.classicPlayButton.getTranslationX());
		moveInPlayAnimator.setDuration(1000);
		moveInPlayAnimator.setInterpolator(new DecelerateInterpolator());
		activity.playsLayout.setVisibility(View.VISIBLE);
		moveInPlayAnimator.addListener(new GuideAnimatorListener(activity));
		moveInPlayAnimator.start();
	}

	/**
	 * Reverses grayOut: clears the color filter on the button's drawable and makes the button
	 * clickable again.
	 */
	static void enableButton(ImageView view) {
		view.getDrawable().clearColorFilter();
		view.setClickable(true);
	}

	// 从右侧滑入列表
	static void showFriendList(GameHallActivity activity) {
		// Slides friendListView in from the right by the same 0.4861111 screen-width offset as the
		// plays panel. It uses friendListLayout's translationX as the resting position, runs for
		// one second after a 200 ms start delay, and carries HallAnimatorListener.
		ObjectAnimator moveInListAnimator = ObjectAnimator.ofFloat(activity.friendListView, "translationX",
				activity.friendListLayout.getTranslationX() + (int) (0.4861111f * activity.screenWidth),
				activity.friendListLayout.getTranslationX());
		moveInListAnimator.setDuration(1000);
		moveInListAnimator.setStartDelay(200);
		moveInListAnimator.setInterpolator(new DecelerateInterpolator());
		moveInListAnimator.addListener(new HallAnimatorListener(activity));
		moveInListAnimator.start();
	}

	/**
	 * Static setter for classes that hold the activity; it sets the flag and returns the value
	 * written.
	 */
	static boolean setFriendListReady(GameHallActivity activity) {
		activity.friendListReady = true;
		return true;
	}

	/**
	 * Static reset of lightTicks to zero; it returns the value written.
	 */
	static int resetLightTicks(GameHallActivity activity) {
		activity.lightTicks = 0;
		return 0;
	}

	/**
	 * Static setter that re-allows ground advance after checkGroundCleared blocked it; it returns
	 * the value written.
	 */
	static boolean setGroundAdvanceAllowed(GameHallActivity activity) {
		activity.groundAdvanceAllowed = true;
		return true;
	}

	public static GameHallActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics.enterMap(this); 
		setContentView(R.layout.activity_gamehall);

		// Every view is looked up before setButtonListeners runs, because that method dereferences
		// these fields.
		mapLayout = (RelativeLayout) this.findViewById(R.id.map_rl1);

		groundGallery = (CustomGallery) findViewById(R.id.main_gallery);
		lastGroundButton = (ImageView) findViewById(R.id.last_ground);
		nextGroundButton = (ImageView) findViewById(R.id.next_ground);  //下一步箭头
		settingButton = (ImageView) findViewById(R.id.setting_gamehall);
		playerHeadView = (ImageView) findViewById(R.id.playerhead_image);
		playerNameView = (TextView) findViewById(R.id.playername_gamehall);
		addMuscleButton = (ImageView) findViewById(R.id.addmuscle_gamehall);
		muscleView = (TextView) findViewById(R.id.muscle_gamehall);
		chipView = (TextView) findViewById(R.id.chip_gamehall);
		diamondView = (TextView) findViewById(R.id.diamond_gamehall);
		noticeboardButton = (ImageView) findViewById(R.id.noticeboard_gamehall);
		playerLevelView = (ImageView) findViewById(R.id.playerLevel_gamehall);
		noticeCountView = (TextView) findViewById(R.id.noticeboard_number);
		moreGameButton = (ImageView) findViewById(R.id.moregame);
		facebookButton = (ImageButton) findViewById(R.id.facebook_gamehall);
		cameraButton = (ImageView) findViewById(R.id.camera_gamehall);
		classicPlayButton = (ImageView) findViewById(R.id.classic_play);  //普通
		royalPlayButton = (ImageView) findViewById(R.id.royal_play);      //皇族
		jokerPlayButton = (ImageView) findViewById(R.id.joker_play);      //joker
		hukamPlayButton = (ImageView) findViewById(R.id.hukam_play);      //hukam
		friendListLayout = (RelativeLayout) findViewById(R.id.friendlist_layout);
		playsLayout = (RelativeLayout) findViewById(R.id.plays_layout);
		friendListView = (ListView) findViewById(R.id.friendList_View);
		mapBackground = (ImageView) findViewById(R.id.map_bg);       //hall的背景图片
		addChipButton = (ImageView) findViewById(R.id.addchip_gamehall);
		groundGuideLayout = (RelativeLayout) findViewById(R.id.ground_guid);
		normalGuideLayout = (RelativeLayout) findViewById(R.id.playsnomal_guid);
		jokerGuideLayout = (RelativeLayout) findViewById(R.id.playsjoker_guid);
		groundGuideImage = (ImageView) findViewById(R.id.ground_guid_imageview);
		normalGuideImage = (ImageView) findViewById(R.id.playsnomal_guid_imageview);
		jokerGuideImage = (ImageView) findViewById(R.id.playsjoker_guid_imageview);
		slotMachineButton = (ImageView) findViewById(R.id.slot_machine);
		addDiamondButton = (ImageView) findViewById(R.id.adddiamond_gamehall);
		muscleLayout = (RelativeLayout) findViewById(R.id.muscle_layout);
		diamondLayout = (RelativeLayout) findViewById(R.id.diamond_layout);
		slotTipView = (ImageView) findViewById(R.id.slot_machine_tishi); //老虎机提示
		
		// instance is set before anything below uses getInstance; the notice loading at the end of
		// onCreate reads resources through it.
		instance = this; 
		screenWidth = GGGApplication.robotCache.getScreenWidth();
		screenHeight = GGGApplication.robotCache.getScreenHeight();
		screenScale = screenHeight / 768f;
		AppLog.error("", screenHeight + "比例的值是" + screenScale);
		DatabaseHelper dataHelper = new DatabaseHelper();
		// A writable handle kept for the whole activity. Every muscle, ground, name and photo
		// update below goes through it with row id 0.
		database = dataHelper.getWritableDatabase();

		resourceCache = BitmapCache.getInstance();

		setButtonListeners();
		AppLog.error("", "屏幕的高度是" + screenHeight);

		// The setting button is a square of 165/3200 of the screen width, which is 66 pixels for a
		// width of 1280. Only heights 480, 720 and 1080 get explicit margins and gallery spacing;
		// any other height keeps zero margins and the gallery's own spacing.
		RelativeLayout.LayoutParams settingButtonParams = new RelativeLayout.LayoutParams((int) (165 / 3200f * screenWidth),
				(int) (165 / 3200f * screenWidth));
		if (screenHeight == 1080) {
			settingButtonParams.leftMargin = screenWidth - 130;
			settingButtonParams.topMargin = 25;
			// Negative spacing overlaps neighbouring ground images. At 1080 it is -150 × 1.40625 =
			// -210.9375, and the cast gives -210.
			groundGallery.setSpacing((int)(-150 * screenScale));
		} else if (screenHeight == 480) {
			settingButtonParams.leftMargin = screenWidth - 54;
			settingButtonParams.topMargin = 14;
			groundGallery.setSpacing((int)(-130 * screenScale));
		} else if (screenHeight == 720) {
			settingButtonParams.leftMargin = screenWidth - 84;
			settingButtonParams.topMargin = 15;
			groundGallery.setSpacing((int)(-140 * screenScale));
		}
		settingButton.setLayoutParams(settingButtonParams);

		// The same AnimationDrawable serves the first-run guide and the later guid check in
		// onCreate.
		guideHandAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.guid_hand_animation);

		firstLightView = new ImageView(this);
		secondLightView = new ImageView(this);
		firstLightView.setVisibility(View.INVISIBLE);
		secondLightView.setVisibility(View.INVISIBLE);
		firstLightView.setImageResource(R.drawable.tongguan_light);
		secondLightView.setImageResource(R.drawable.tongguan_light);

		RelativeLayout.LayoutParams lightParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (screenHeight == 480) {
			lightParams1.bottomMargin = 40;
			lightParams1.rightMargin = 179;
		} else if (screenHeight == 720) {
			lightParams1.bottomMargin = 60;
			lightParams1.rightMargin = 290;
		} else if (screenHeight == 1080) {
			lightParams1.bottomMargin = 90;
			lightParams1.rightMargin = 430;
		} else {
			// Fallback for other heights: 1440/17280 is one twelfth of the height, so a height of
			// 768 gives a bottom margin of 64. The right margin is 0.22375 of the width.
			lightParams1.bottomMargin = (int) (1440 / 17280f * screenHeight);
			lightParams1.rightMargin = (int) (0.22375f * screenWidth);
		}
		lightParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lightParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The second light gets no alignment rules, so its margins are measured from the top-left
		// of mapLayout.
		RelativeLayout.LayoutParams lightParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (screenHeight == 480) {
			lightParams2.topMargin = 10;
			lightParams2.leftMargin = 184;
		} else if (screenHeight == 720) {
			lightParams2.topMargin = 20;
			lightParams2.leftMargin = 300;
		} else if (screenHeight == 1080) {
			lightParams2.topMargin = 30;
			lightParams2.leftMargin = 450;
		} else {
			// 360/17280 is one forty-eighth of the height, for example 16 for a height of 768.
			lightParams2.topMargin = (int) (360 / 17280f * screenHeight);
			lightParams2.leftMargin = (int) (0.23f * screenWidth);
		}
		mapLayout.addView(firstLightView, lightParams1);
		mapLayout.addView(secondLightView, lightParams2);
		// Both lights fade from full to zero alpha over one second. The second starts 500 ms later
		// and carries HallAnimationEndListener.
		firstLightAnimator = ObjectAnimator.ofFloat(firstLightView, "alpha", 1f, 0f);  //闪
		firstLightAnimator.setInterpolator(new AccelerateInterpolator());
		firstLightAnimator.setDuration(1000);
		secondLightAnimator = ObjectAnimator.ofFloat(secondLightView, "alpha", 1f, 0f);
		secondLightAnimator.setInterpolator(new AccelerateInterpolator());
		secondLightAnimator.setDuration(1000);
		secondLightAnimator.setStartDelay(500);  //延迟启动动画
		secondLightAnimator.addListener(new HallAnimationEndListener(this));

		likeView = (LikeView) findViewById(R.id.like_view_gamehall);  //FB页面
		likeView.setObjectIdAndType("http://www.facebook.com/ExampleGamePage", LikeView.ObjectType.PAGE);
		likeView.setLikeViewStyle(LikeView.Style.BUTTON);

		// A friend-list item inflated without a parent, hidden, and added to gamehall_item_layout.
		friendListItemView = getLayoutInflater().inflate(R.layout.item_friendlistview, null);
		friendListItemView.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams friendListParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		friendListItemView.setLayoutParams(friendListParams);
		RelativeLayout itemLayout = (RelativeLayout) this.findViewById(R.id.gamehall_item_layout);
		itemLayout.addView(friendListItemView);

		// Reads every playerinfo row and uses only the first; an empty table makes get(0) throw
		// and onCreate fail.
		playerInfos = GameDataStore.getInstance().query( "select * from playerinfo",PlayerInfo.class); 
		playerName = playerInfos.get(0).getName();
		GGGApplication.playerName = playerName;

		// 获取头像，优先循序为：本地自拍图、facebook头像、系统头像
		if (playerInfos.get(0).getCustomphoto() != null
				&& playerInfos.get(0).getCustomphoto().length() > 0) {
			AppLog.error("", "设置头像，来自自拍");

			Bitmap bitmap = BitmapFactory.decodeFile(playerInfos.get(0)
					.getCustomphoto());

			// A photo that is gone or unreadable leaves the built-in face.
			if (bitmap == null) {
				GGGApplication.avatarBitmap = resourceCache.faces[(int) playerInfos.get(0).getPhoto()];
			} else {
				// cropScale scales to GameUtils.computeSizeUnit() and toCircle masks the result.
				// The decoded source is recycled only after the circular bitmap has been made from
				// it.
				Bitmap circleBitmap = BitmapUtils.toCircle(BitmapUtils.cropScale(bitmap, GameUtils.computeSizeUnit()));

				bitmap.recycle();   //释放图片内存（回收掉bitmap）

				GGGApplication.avatarBitmap = BitmapUtils.addRingBorder(circleBitmap);
			}

		} else {
			// Without a custom photo, a stored fbname selects this branch. A RobotInfo carrying
			// only that name supplies getBitmapFSD, and a null result falls back to the built-in
			// face indexed by the photo field.
			if( GGGApplication.prefs.contains("fbname") ){
				AppLog.error("", "设置头像，来自Facebook");
				RobotInfo facebookPlayer = new RobotInfo();
				facebookPlayer.setName(GGGApplication.prefs.getString("fbname",""));
				GGGApplication.playerName = facebookPlayer.getName();
				if( facebookPlayer.getBitmapFSD() != null ){
					GGGApplication.avatarBitmap = facebookPlayer.getBitmapFSD();
				}else{
					int photoId = (int) playerInfos.get(0).getPhoto();
					GGGApplication.avatarBitmap = BitmapCache.getInstance().faces[photoId];
				}
			}else{ 
				AppLog.error("", "设置头像，来自系统头像");
				int photoId = (int) playerInfos.get(0).getPhoto();
				GGGApplication.avatarBitmap = resourceCache.faces[photoId];
				GGGApplication.playerName = playerName;
			}
		}

		playerHeadView.setImageBitmap(GGGApplication.avatarBitmap);

		// muscle and groundId come from the stored row; the refill logic below may raise muscle
		// before it is written back.
		muscle = playerInfos.get(0).getMuscle();
		groundId = playerInfos.get(0).getGroundid();

		int newPlayerLevel = playerInfos.get(0).getLevel();
		// ranks is indexed directly by the stored level, so the level must fall inside that array.
		playerLevelView.setImageBitmap(resourceCache.ranks[newPlayerLevel]); //玩家等级
		playerNameView.setText(playerInfos.get(0).getName());
		diamondView.setText(playerInfos.get(0).getDiamond() + "");   //玩家的钻石数
		muscleView.setText(muscle + "/" + maxMuscle);
		refreshChips();

		GameUtils.initHall(this);

		ArrayList<View> views = buildGroundViews();
		LoopViewAdapter groundAdapter = new LoopViewAdapter(this, views);
		groundGallery.setAdapter(groundAdapter);
		selectedGround = groundGallery.getSelectedItemPosition();
		groundGallery.setSelection(groundId);
		AppLog.error("", "画廊的适配器是否设置成功");
		groundGallery.setOnItemClickListener(new HallItemClickListener(this)); 
		groundGallery.setOnItemSelectedListener(new HallSpinnerListener(this));

		SharedPreferences pref = getSharedPreferences("CitiGame.ini", MODE_PRIVATE);
		// The First flag in CitiGame.ini is set false right away, so this branch runs only once.
		// That run stores the current time as lastTime and firstTime, shows the ground guide with
		// the next arrow unclickable, and starts the refill countdown at 9.
		if (pref.getBoolean("First", true)) {
			SharedPreferences timePreferences = getSharedPreferences("time", MODE_PRIVATE);
			SharedPreferences.Editor editor = timePreferences.edit();
			Long timeNow = System.currentTimeMillis();
			editor.putString("lastTime", timeNow.toString()).commit();
			GGGApplication.prefsEditor.putLong( "firstTime" , timeNow ).commit();

			pref.edit().putBoolean("First", false).commit();
			groundGuideLayout.setVisibility(View.VISIBLE);   //显示指南布局
			nextGroundButton.setClickable(false);
			groundGuideImage.setBackgroundDrawable(guideHandAnimation);
			guideHandAnimation.start();
			refillCountdown = 9;

		} else {
			SharedPreferences timePreferences = getSharedPreferences("time", MODE_PRIVATE);
			// onPause writes lastTime; if none has been stored yet, the default string is parsed.
			String lastTime = timePreferences.getString("lastTime", "1000000");
			AppLog.error("", GameUtils.formatDate(Long.parseLong(lastTime)) + "现在的时间是玩家的钱数是");
			AppLog.error("", "现在的时间是" + lastTime);
			long now = System.currentTimeMillis();
			// Both timestamps are moved back five hours before formatDate. When the two formatted
			// strings differ, the notice badge is hidden, number becomes first, and the ads and
			// facebook more-game counters go to zero.
			if (!GameUtils.formatDate(Long.parseLong(lastTime) - 5 * 3600000).equals(
					GameUtils.formatDate(now - 5 * 3600000))) {

				GGGApplication.prefsEditor.putString( "number", "first").commit();
				noticeCountView.setVisibility(View.INVISIBLE);
				GameDataStore.getInstance().setMoreGameNumber( "ads", 0 );
				GameDataStore.getInstance().setMoreGameNumber( "facebook", 0 );

			}

			if (muscle < maxMuscle) {
				// alarmbean is an int preference that onDestroy resets to zero. Each ten grants
				// one muscle, and the remainder sets the countdown. With 23, refillCountdown = 9 -
				// 3 = 6 and muscle grows by 2, capped so that 29 + 2 gives 30.
				int millis = GGGApplication.prefs.getInt( "alarmbean", 0);
				refillCountdown = 9 - millis % 10;
				Random random = new Random();
				refillSeconds = random.nextInt(60);
				muscle = Math.min(maxMuscle, muscle + millis / 10);
			}
			// On every non-first start the muscle value is shown and saved to row 0, even when
			// nothing was added.
			muscleView.setText(muscle + "/" + maxMuscle);
			database.execSQL("update playerinfo set muscle=? where id=?",
					new Object[]{muscle, 0});
		}

		scheduledExecutorService = Executors
				.newSingleThreadScheduledExecutor();
		// A tick is posted every second. It drives the muscle refill countdown until onDestroy.
		scheduledExecutorService.scheduleWithFixedDelay(
				new DelayedMessageTask(this), 1, 1, TimeUnit.SECONDS);

		String guid = GGGApplication.prefs.getString( "guid" ,"first");
		// guid tracks guide progress: first, then third or fifth after the guide clicks. While it
		// is still first on ground 0, the ground guide and hand animation appear again on later
		// launches.
		if (guid.equals("first") && groundId == 0) {
			groundGuideLayout.setVisibility(View.VISIBLE);

			groundGuideImage.setBackgroundDrawable(guideHandAnimation);
			guideHandAnimation.start();
		}

		String savedNotices =   GGGApplication.prefs.getString( "gonggao", "");  
		// Saved notices come from the gonggao preference. An empty parse falls back to the
		// gonggao_usual string, and the badge shows the count.
		ArrayList notices = NoticeBoardDialog.parseNotices(savedNotices);
		AppLog.error("", savedNotices + "不是默认公告的长度" + notices.size());
		if (notices.size() == 0) {
			AppLog.error("", "加载是默认公告" + GameHallActivity.getInstance().getResources().getString(R.string.gonggao_usual));
			notices = NoticeBoardDialog.parseNotices(GameHallActivity.getInstance().getResources().getString(R.string.gonggao_usual));
		}
		noticeCountView.setText(notices.size() + "");
		// guideOverlayView is created once and added over mapLayout; show(0) in onClick and
		// show(1) in checkGroundCleared need it non-null.
		if (guideOverlayView == null) {
			guideOverlayView = new GuideView( this );
			mapLayout.addView(guideOverlayView);
		} 
		DiamondStore.getInstance().addDiamond(5, 0);   
	}

	@Override
	public void onWindowFocusChanged(boolean isFocused) {
		// The FriendInviteView is created on the first focus gain and added vertically centered.
		// On later gains it is shown again only when the Facebook SDK is ready and its
		// guideVisible flag is set. With the SDK ready and a friend list loaded, that list is
		// pushed to the view on every gain.
		if( isFocused ){
			if( mapOverlayView == null ){
				mapOverlayView = new FriendInviteView( this );
				RelativeLayout.LayoutParams mapOverlayParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				mapOverlayParams.addRule(RelativeLayout.CENTER_VERTICAL);
				mapLayout.addView(mapOverlayView, mapOverlayParams);
			}else{
				if( FacebookShareManager.sdkReady && mapOverlayView.guideVisible ){
					mapOverlayView.show();
				}
			}
			if( FacebookShareManager.sdkReady && FacebookShareManager.friendList != null ){
				mapOverlayView.updateFriends( FacebookShareManager.friendList );
			}
		}
		super.onWindowFocusChanged(isFocused);
	}


	@Override
	protected void onResume() {
		super.onResume();

		SoundManager.getInstance().playBgMusic();  //背景音乐
		SoundManager.getInstance().playBgMusicLooping(); //背景音乐的循环
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK result with a picker_result list is taken as a chosen photo, and only its
		// first path is used. The path is stored on the playerinfo and robots rows with id 0 and
		// on every id-0 entry in ground lists 0 to 10, so all eleven keys must be present.
		if (resultCode == Activity.RESULT_OK) {
			ArrayList<String> files = data.getStringArrayListExtra( "picker_result" );
			if( files != null ){
				String file = files.get(0);
				database.execSQL( "update playerinfo set customphoto=? where id=?",  
						new Object[] { file, 0 });
				database.execSQL( "update robots set customphoto=? where id=?",  
						new Object[] { file, 0 });

				Map<String, List<RobotInfo>> allRobots = GGGApplication.robotCache.getRobotsByGround(); 
				for( int i = 0 ; i <11  ; i ++ ){
					List<RobotInfo> robotInfos = allRobots.get( String.valueOf( i ) );
					for( int j = 0 ; j < robotInfos.size() ; j ++ ){
						if( robotInfos.get(j).getId() == 0 ){
							robotInfos.get(j).setCustomphoto( file);
						}
					}
				}
				
				Bitmap bitmap = BitmapFactory.decodeFile( file );
				// A picked file that cannot be decoded leaves the avatar as it was.
				if (bitmap != null) {
					Bitmap circleBitmap = BitmapUtils.toCircle(BitmapUtils.cropScale(bitmap,GameUtils.computeSizeUnit()));
					bitmap.recycle();   //释放图片内存（回收掉bitmap）

					GGGApplication.avatarBitmap = BitmapUtils.addRingBorder(circleBitmap);
					AppLog.error("", "设置头像");
					playerHeadView.setImageBitmap(GGGApplication.avatarBitmap);

					// An open player-info dialog shows the same avatar, so it is refreshed too.
					if( avatarDialog != null ) {
						avatarDialog.headImage.setImageBitmap(GGGApplication.avatarBitmap);
					}
				}
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Runs when an intent reaches this existing instance. It makes this activity current in
		// ActivityHolder, reloads chips and checks whether the saved ground was cleared.
		AppLog.error("", groundGallery.getSelectedItemPosition() + "此时的关卡是" + groundId);
		ActivityHolder.activity = this;
		refreshChips();
		checkGroundCleared();
	}

	@Override
	protected void onDestroy() {
		// The executor is stopped before uiHandler is emptied, so no further ticks are scheduled
		// once the queue is cleared.
		scheduledExecutorService.shutdownNow();
		uiHandler.removeCallbacksAndMessages(null);
		Analytics.recordQuitGame(instance); 

		// alarmbean is reset so the next onCreate counts from zero. With muscle below maxMuscle, a
		// restore notification with id 10002 is scheduled ten minutes per missing point ahead;
		// muscle 27 gives 30 minutes. The next holiday notification is scheduled every time.
		GGGApplication.prefs.edit().putInt( "alarmbean", 0).commit();
		if( muscle < maxMuscle ) {
			Long timingMillis = System.currentTimeMillis() + 10 * 60 * 1000 * (maxMuscle - muscle);
			String content = PushScheduler.pickRandom(NotificationMessages.RESTORE_MESSAGES);
			PushScheduler.scheduleNotification(this, timingMillis, content, 10002);
		}
		Holiday holiday = PushScheduler.findNextHoliday(this);
		PushScheduler.scheduleHoliday(this, holiday);
		
		// instance is cleared only at the end, so Analytics.recordQuitGame above still receives
		// this activity.
		instance = null;
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Cancels the refill alarm that onStop starts, so while the hall is visible only the
		// one-second tick drives refill.
		GameUtils.cancelBeanAlarm(this);
		
		SoundManager.getInstance().playBgMusic();
		SoundManager.getInstance().playBgMusicLooping();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Apps never receive KEYCODE_HOME: leaving the hall starts the refill alarm that onStart cancels.
		GameUtils.startBeanAlarm(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stores the leave time as lastTime for onCreate's five-hour-shifted comparison.
		SharedPreferences timePreferences = getSharedPreferences("time", MODE_PRIVATE);
		String endTime = System.currentTimeMillis() + "";
		timePreferences.edit().putString("lastTime", endTime).commit();
	}

	/**
	 * Builds exactly eleven gallery images. Grounds below groundId use groundGrays, groundId
	 * itself uses groundLights, and higher grounds use the unexplored drawable; with groundId 3,
	 * items 0 to 2 are gray, 3 is lit and 4 to 10 are unexplored. A groundId outside 0 to 10 makes
	 * the array access throw. All views share one LayoutParams that is 400 × screenScale wide,
	 * which is 375 at a height of 720.
	 */
	private ArrayList<View> buildGroundViews() {
		ImageView[] imageViews = new ImageView[11];
		ArrayList<View> list = new ArrayList<View>();
		AppLog.error("", "屏幕画面比例的值是=" + screenScale);
		Gallery.LayoutParams layoutParams = new Gallery.LayoutParams( (int) ( 400 * screenScale ), Gallery.LayoutParams.MATCH_PARENT );

		for (int i = 0; i < groundId; i++) {


			imageViews[i] = new ImageView(this);
			imageViews[i].setLayoutParams(layoutParams);
			imageViews[i].setImageBitmap(BitmapCache.getInstance().groundGrays[i]);

		}

		imageViews[groundId] = new ImageView(this);
		imageViews[groundId].setLayoutParams(layoutParams);
		imageViews[groundId].setImageBitmap(BitmapCache.getInstance().groundLights[groundId]);

		for (int i = groundId + 1; i < 11; i++) {
			imageViews[i] = new ImageView(this);
			imageViews[i].setLayoutParams(layoutParams);
			imageViews[i].setImageResource(R.drawable.ground_unexplored);
		}

		for (int i = 0; i < 11; i++) {
			list.add(imageViews[i]);
		}
		return list;
	}

	/**
	 * Routes every clickable view to onClick, which dispatches on the view id; it must run after
	 * the findViewById calls in onCreate.
	 */
	private void setButtonListeners() {
		slotMachineButton.setOnClickListener(this);
		lastGroundButton.setOnClickListener(this);
		nextGroundButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		playerHeadView.setOnClickListener(this);
		addMuscleButton.setOnClickListener(this);
		noticeboardButton.setOnClickListener(this);
		moreGameButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		classicPlayButton.setOnClickListener(this);
		royalPlayButton.setOnClickListener(this);
		jokerPlayButton.setOnClickListener(this);
		hukamPlayButton.setOnClickListener(this);
		mapBackground.setOnClickListener(this);
		normalGuideLayout.setOnClickListener(this);
		jokerGuideLayout.setOnClickListener(this);
		groundGuideLayout.setOnClickListener(this);
		addDiamondButton.setOnClickListener(this);
		addChipButton.setOnClickListener(this);
		muscleLayout.setOnClickListener(this);
		diamondLayout.setOnClickListener(this);
		mapLayout.setOnClickListener( this );
	}

	/**
	 * Click debounce shared by onClick and checkGroundCleared; the latter sets it so the screen
	 * ignores clicks for 500 ms after a ground advance.
	 */
	long lastClickTime;//记录上一次点击的时间 
	long clickTime;// 记录当前点击的时间

	
	@Override
	public void onClick(View view) {
		clickTime = System.currentTimeMillis(); // 记录当前点击的时间
		// Only accepted clicks move lastClickTime, so rapid taps are measured from the last
		// accepted one. Taps at 0, 300 and 600 ms accept 0 and 600.
		if (clickTime - lastClickTime < 500) { // 判断当前的点击时间和上一次点击的时间差距是否在500ms
			return;
		}else{
			lastClickTime = clickTime;
		}
		
		switch (view.getId()) {
		 
		case R.id.map_rl1:
			// A tap on the map layout itself only closes an open FriendInviteView.
			if (mapOverlayView != null && mapOverlayView.opened) {
				mapOverlayView.hide();
			}
			break;
		case R.id.map_bg:
			// A tap on the background hides the play panels and guide layouts and sets mapOpened.
			SoundManager.getInstance().playSound(R.raw.clock);
			hidePlayPanels();
			mapOpened = true;
			break;
		case R.id.playerhead_image:
			SoundManager.getInstance().playSound(R.raw.clock);
			hidePlayPanels();
			avatarDialog = new PlayerInfoDialog(instance);
			avatarDialog.show();
			Analytics.clickInfo();
			break;
		case R.id.muscle_layout:  //生命值
			// The muscle area and the plus button open the same BuyMuscleDialog, seeded with the
			// current countdown values.
			SoundManager.getInstance().playSound(R.raw.clock);
			BuyMuscleDialog buyMuscleDialog = new BuyMuscleDialog(
					instance, refillCountdown, refillSeconds,
					tag);
			buyMuscleDialog.show();
			Analytics.clickAdd(instance);
			break;
		case R.id.addmuscle_gamehall: //体力+号
			SoundManager.getInstance().playSound(R.raw.clock);
			BuyMuscleDialog buyDialog = new BuyMuscleDialog(
					instance, refillCountdown, refillSeconds,
					tag);
			buyDialog.show();
			Analytics.clickAdd(instance);
			break;
		case R.id.diamond_layout:
			SoundManager.getInstance().playSound(R.raw.clock);
			GetDiamondDialog getDiamondDialog = new GetDiamondDialog(
					instance);
			getDiamondDialog.show();
			break;
		case R.id.adddiamond_gamehall:
			SoundManager.getInstance().playSound(R.raw.clock);
			GetDiamondDialog addDiamondDialog = new GetDiamondDialog(
					instance);
			addDiamondDialog.show();
			break;
		case R.id.addchip_gamehall:
			SoundManager.getInstance().playSound(R.raw.clock);
			new BuyChipDialog(this, groundId).show();
			break;
		case R.id.setting_gamehall:    //设置
			SoundManager.getInstance().playSound(R.raw.clock);
			GGGApplication.robotCache.getRobotsByGround().get("2");
			new SettingsDialog( instance ).show();
			break;
		case R.id.last_ground:            //上个关卡
			SoundManager.getInstance().playSound(R.raw.clock);
			// The gallery is first set to its current selection without animation; the D-pad event
			// then moves it one step left, and the next arrow below does the same to the right.
			selectedGround = groundGallery.getSelectedItemPosition();
			AppLog.error("..0", "当前选择的是第几项" + selectedGround);
			groundGallery.setSelection(selectedGround, false);

			groundGallery
					.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			break;
		case R.id.next_ground:       //下个关卡
			SoundManager.getInstance().playSound(R.raw.clock);
			selectedGround = groundGallery.getSelectedItemPosition();
			AppLog.error("..1", "当前选择的是第几项" + selectedGround);
			groundGallery.setSelection(selectedGround, false);

			groundGallery
					.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
							null);
			break;
		case R.id.camera_gamehall:      //照相机
			SoundManager.getInstance().playSound(R.raw.clock);
			// Sends message 1 to FacebookShareManager's handler; this activity only records
			// analytics for it.
			FacebookShareManager.getInstance().handler.sendEmptyMessage(1);
			Analytics.shareScreenMap();

			break;
		case R.id.noticeboard_gamehall:   //公告
			SoundManager.getInstance().playSound(R.raw.clock);
			NoticeBoardDialog dialog = new NoticeBoardDialog(this);
			dialog.show();
			// Opening the board hides the unread count badge.
			noticeCountView.setVisibility(View.INVISIBLE);
			Analytics.clickNotice(instance);
			break;
		case R.id.moregame:
			SoundManager.getInstance().playSound(R.raw.clock);
			MoreGameDialog moreGameDialog = new MoreGameDialog(this);
			moreGameDialog.show();
			break;
		case R.id.slot_machine:        //老虎机
			Analytics.clickSlotMachine(this);
			// The slot tip icon is hidden once the slot screen is opened.
			slotTipView.setVisibility(View.INVISIBLE);
			SoundManager.getInstance().playSound(R.raw.clock);
			Intent intent = new Intent(this, SlotActivity.class);
			startActivity(intent);
			break;
		case R.id.ground_guid:
			SoundManager.getInstance().playSound(R.raw.clock);
			// Closing the ground guide makes the next arrow clickable again after the first run
			// disabled it. If guideOverlayView.show(0) returns true, HallLoadCallback is set as
			// its finish listener. Otherwise messages 13 and 49 are posted, 49 carrying the
			// current ground's robot list, and the friend list adapter is installed directly.
			groundGuideLayout.setVisibility(View.GONE);
			nextGroundButton.setClickable(true);
			if (guideOverlayView.show(0)) {
				guideOverlayView.setFinishListener(new HallLoadCallback(this));
			} else {
				uiHandler.sendEmptyMessage( 13 );
				mapOpened = false;
				List<RobotInfo> groundRobots = GGGApplication.robotCache.getRobotsByGround().get("" + groundId);
				Message message = new Message();
				message.what = 49;
				message.obj = groundRobots;
				uiHandler.sendMessage(message);

				friendListAdapter = new RobotListAdapter( instance, robotInfos );
				friendListView.setAdapter( friendListAdapter );	

				String guid = GGGApplication.prefs.getString( "guid" ,"first");
				// While guid is still first on ground 0, only the classic button stays usable; the
				// other three are grayed and made unclickable.
				if (guid.equals("first") && groundId == 0) {
					grayOut(jokerPlayButton);
					grayOut(hukamPlayButton);
					grayOut(royalPlayButton);
				}
			}

			break;
		case R.id.classic_play:
			SoundManager.getInstance().playSound(R.raw.clock);
			// Each play button needs muscle above zero and opens BuyMuscleDialog otherwise. The
			// room types passed on are NORMAL 1, JOKER 7, ROYAL 6 and HUKAM 8.
			if( muscle <= 0 ){
				BuyMuscleDialog buyLifeDialog = new BuyMuscleDialog( instance, refillCountdown, refillSeconds, tag);
				buyLifeDialog.show();
			}else{
				playEnterAnimation(classicPlayButton, "NORMAL",
						1);
			}
			break;
		case R.id.joker_play:
			SoundManager.getInstance().playSound(R.raw.clock);

			if( muscle <= 0 ){
				BuyMuscleDialog buyLifeDialog = new BuyMuscleDialog( instance, refillCountdown, refillSeconds, tag);
				buyLifeDialog.show();
			}else{
				playEnterAnimation(jokerPlayButton, "JOKER", 7);
			}
			break;
		case R.id.royal_play:
			SoundManager.getInstance().playSound(R.raw.clock);
			if( muscle <= 0 ){
				BuyMuscleDialog buyLifeDialog = new BuyMuscleDialog( instance, refillCountdown, refillSeconds, tag);
				buyLifeDialog.show();
			}else{
				playEnterAnimation(royalPlayButton, "ROYAL",
						6);
			}

			break;
		case R.id.hukam_play:
			SoundManager.getInstance().playSound(R.raw.clock);

			if( muscle <= 0 ){
				BuyMuscleDialog buyLifeDialog = new BuyMuscleDialog( instance, refillCountdown, refillSeconds, tag);
				buyLifeDialog.show();
			}else{
				playEnterAnimation(hukamPlayButton, "HUKAM", 8);
			}
			break;
		case R.id.playsnomal_guid:      //普通模式按钮点击
			SoundManager.getInstance().playSound(R.raw.clock);

			// The guide versions skip the muscle check and move guid to third for classic or fifth
			// for joker before entering.
			normalGuideLayout.setVisibility(View.INVISIBLE);
			GGGApplication.prefsEditor.putString( "guid", "third" ).commit();
			playEnterAnimation(classicPlayButton, "NORMAL", 1);
			break;
		case R.id.playsjoker_guid:           //Joker游戏按钮
			SoundManager.getInstance().playSound(R.raw.clock);

			jokerGuideLayout.setVisibility(View.INVISIBLE);
			GGGApplication.prefsEditor.putString( "guid", "fifth" ).commit();
			playEnterAnimation(jokerPlayButton, "JOKER", 7);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the coin of the id-0 entry in the robot list of the stored ground id. If that key is
	 * absent, no entry has id 0, or any exception occurs, the display shows 0.
	 */
	private void refreshChips() {
		long chips = 0;

		try {
			int savedGroundId = GameDataStore.getInstance().getGroundId();
			if (GGGApplication.robotCache.getRobotsByGround().containsKey(
					String.valueOf(savedGroundId))) {
				List<RobotInfo> robotInfos = GGGApplication.robotCache
						.getRobotsByGround().get(String.valueOf(savedGroundId));
				for (int i = 0; i < robotInfos.size(); i++) {
					if (robotInfos.get(i).getId() == 0) {
						chips = robotInfos.get(i).getCoin();
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			chips = 0;
		}
		chipView.setText(GameUtils.formatCoins(chips));
	}

	private void playEnterAnimation(final ImageView view, final String name,
			final int roomType) {
		// Spins the pressed button once around the X axis in 400 ms; EnterGameAnimatorListener
		// receives the table name and room type.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationX", 0,
				360).setDuration(400);
		animator.start();

		animator.addListener(new EnterGameAnimatorListener(this,name,roomType));
	}

	/**
	 * A table needs at least twice the ground's minimum bet, multiplied as a long; with a minimum
	 * bet of 500, 999 coins open BuyChipDialog and 1000 coins enter. The GameState is stored in
	 * robotCache before Game3Activity starts with gameId and groundId extras.
	 */
	public final void enterGame(String tableName, int gameType) {
		long coin = GameDataStore.getInstance().getPlayerCoin();
		if (coin < GameConfig.minBets[groundId] * 2L) {
			new BuyChipDialog(GameHallActivity.this, groundId).show();
		} else {
			GameState gameState = new GameState(); 
			gameState.setRoundCount(groundId);
			gameState.setStatusActive();
			gameState.setTableName(tableName);
			gameState.setPhaseReady();

			AppLog.debug("", "Teen Patti Offline. ");
			GGGApplication.robotCache.setGameState(gameState); 
			Intent intent = new Intent();
			intent.setClass(GameHallActivity.this, Game3Activity.class);
			intent.putExtra("gameId", gameType);
			intent.putExtra("groundId", groundId);
			startActivity(intent);
			// After the table starts, all four play buttons are clickable again and both side
			// panels are hidden without animation.
			classicPlayButton.setClickable(true);
			jokerPlayButton.setClickable(true);
			hukamPlayButton.setClickable(true);
			royalPlayButton.setClickable(true);
			if (friendListLayout.isShown() || playsLayout.isShown()) {
				friendListLayout.setVisibility(View.INVISIBLE);
				playsLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Adds 10 without checking maxMuscle, so 25 becomes 35, and saves the result to row 0.
	 */
	final public void addMuscle() {
		muscle += 10;
		database.execSQL("update playerinfo set muscle=? where id=?",
				new Object[] { muscle, 0 });
		muscleView.setText(muscle + "/" + maxMuscle);
	}

	/**
	 * Spends one muscle and reports whether there was one to spend. 1 becomes 0 and returns true;
	 * 0 drops to -1, is clamped back to 0 and returns false. Row 0 is written in both cases.
	 */
	final public boolean consumeMuscle() {
		AppLog.info("main", "减少一点体力" + muscle);
		muscle--;
		boolean consumed;
		if (muscle < 0) {
			muscle = 0;
			muscleView.setText(muscle + "/" + maxMuscle);
			consumed = false;
		} else {
			muscleView.setText(muscle + "/" + maxMuscle);
			consumed = true;
		}
		database.execSQL("update playerinfo set muscle=? where id=?",
				new Object[] { muscle, 0 });
		return consumed;

	}

	/**
	 * Compares stored progress with the in-memory ground. The local groundId read from
	 * GameDataStore shadows the field and chooses which robot list is ranked, while this.groundId
	 * drives rewards and the advance.
	 */
	private void checkGroundCleared() {
		int newPlayerLevel = GameDataStore.getInstance().getLevel();
		playerLevelView.setImageBitmap(resourceCache.ranks[newPlayerLevel]);   //玩家等级
		AppLog.error("", "当前的等级" + newPlayerLevel);
		try {
			if (muscle < 0) {
				muscle = 0;
			}
			muscleView.setText(muscle + "/" + maxMuscle);
			int groundId = GameDataStore.getInstance().getGroundId();
			AppLog.error("", "当前的场数gggggroundId:" + groundId);
			newPlayerLevel = GameDataStore.getInstance().getLevel();
			List<RobotInfo> robotInfos = GGGApplication.robotCache
					.getRobotsByGround().get(String.valueOf(groundId));
			int rankIndex = 0;
			// rankIndex ends as the index of the last entry whose id is 0.
			for (int i = 0; i < robotInfos.size(); i++) {
				rankIndex = robotInfos.get(i).getId() == 0 ? i
						: rankIndex;
			}
			// rankIndex 0 means the player (id 0) is first in the ground's robot list. On the last
			// ground (10) this pays the clearing reward in diamonds instead of advancing.
			if (rankIndex == 0 && this.groundId == 10) {
				DiamondStore.getInstance().addDiamond( 0, GameConfig.clearDiamonds[this.groundId] );
				AppLog.error( "", "现在的钻石的数量" + GameDataStore.getInstance().getDiamond());
				LeaveTableDialog dialog = new LeaveTableDialog(
						GameHallActivity.this);
				dialog.show();
			}
			// Below ground 10, clearing advances groundId by one. The toast below therefore reads
			// clearDiamonds[groundId - 1], the reward for the ground just cleared.
			if (rankIndex == 0 && this.groundId < 10) {
				// The advance happens in memory first. The database row is written here only when
				// guide 1 is not shown; otherwise ResetGroundCallback is set as the guide's finish
				// listener.
				this.groundId++;
				uiHandler.sendEmptyMessage( 14 );
				if (guideOverlayView.show(1)) {
					guideOverlayView
							.setFinishListener(new ResetGroundCallback(this));
				} else {
					AppLog.info("", "到这里的groundid   else" + this.groundId);
					database.execSQL("update playerinfo set groundid=? where id=?",
							new Object[] { this.groundId, 0 });
				}
				// Clicks are blocked for 500 ms, and ground advance stays disallowed until
				// setGroundAdvanceAllowed runs.
				lastClickTime = System.currentTimeMillis();
				groundAdvanceAllowed = false; 
				// The current coin total becomes the player's coin in the new ground's list and is
				// saved as lastcheckpointcoin.
				if (GGGApplication.robotCache.getRobotsByGround().containsKey("" + this.groundId)) {
					long coin = GameDataStore.getInstance().getPlayerCoin();
					GameDataStore.getInstance().updateGroundPlayerCoin(coin, this.groundId);
					GGGApplication.prefs.edit().putLong( "lastcheckpointcoin" , coin).commit();
				}
				playerLevelView.setImageBitmap(resourceCache.ranks[newPlayerLevel]);
				ToastUtils.showShortToast(
						GameHallActivity.this,
						getResources().getString(
								R.string.tongguangetdiamond1)
								+ " "
								+ GameConfig.clearDiamonds[this.groundId - 1]
								+ " "
								+ getResources().getString(
								R.string.tongguangetdiamond2));
				// The reward is read by the in-memory ground: while a guide plays, the saved ground
				// is still the cleared one.
				DiamondStore.getInstance().addDiamond(0, GameConfig.clearDiamonds[this.groundId - 1]);
				
				Analytics.getTongguanDiamond(this);
				// Redraws diamonds, muscle and chips from the stores after the reward.
				refreshStats();
				friendListReady = false;
				// The gallery jumps to the newly reached ground.
				groundGallery.setSelection(this.groundId);
				tongguanEffectView = new ImageView(this);
				int width1, height1;
				if (screenHeight == 480) {
					width1 = 390;
					height1 = 454;
				} else if (screenHeight == 720) {
					width1 = 582;
					height1 = 690;
				} else if (screenHeight == 1080) {
					width1 = 872;
					height1 = 1036;
				} else {
					// Fallback size is 0.8125 of the width and 1036/1080 of the height; 1280 × 768
					// gives 1040 × 736.
					width1 = (int) (0.8125f * screenWidth);
					height1 = (int) (1036 / 1080f * screenHeight);
				}


				RelativeLayout.LayoutParams effectParams = new RelativeLayout.LayoutParams(width1, height1);
				effectParams.topMargin = 10;
				effectParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tongguanEffectView.setLayoutParams(effectParams);
				mapLayout.addView(tongguanEffectView, effectParams);
				AnimationDrawable tongguanAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.tongguananimation);
				tongguanEffectView.setBackgroundDrawable(tongguanAnimation);
				tongguanAnimation.start();
				// Message 11 is posted 1800 ms later, while the clearing animation plays.
				uiHandler.sendEmptyMessageDelayed(11, 1800);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads the diamond, muscle and chip displays from DiamondStore and GameDataStore and
	 * replaces the in-memory muscle. The slot screen's diamond text is updated when that view
	 * exists.
	 */
	public final void refreshStats() {
		diamondView.setText(DiamondStore.getInstance().getDiamond() + "");
		muscleView.setText(GameDataStore.getInstance().getMuscle() + "/"+ maxMuscle);
		muscle = GameDataStore.getInstance().getMuscle();

		chipView.setText(GameUtils.formatCoins(GameDataStore.getInstance().getPlayerCoin()) + "");

		if( SlotActivity.diamondText != null ){
			SlotActivity.updateDiamondText();
		}
		AppLog.error( "老虎机2", DiamondStore.getInstance().getDiamond() + "" );
	}

	/**
	 * Share reward: adds 5 muscle without checking maxMuscle, saves row 0 and records Share as the
	 * source.
	 */
	public final void shareForMuscle() {
		muscle += 5;

		muscleView.setText(muscle + "/" + maxMuscle);
		database.execSQL("update playerinfo set muscle=? where id=?",
				new Object[] { muscle, 0 });
		Analytics.recordHpAdd( this, "Share");
	}

	@SuppressWarnings("static-access")
	public final void setPlayerName(String name) {
		// Renames only while the current playerName is not the literal newName; otherwise nothing
		// changes. The new name goes to playerinfo and robots row 0, to every id-0 entry in ground
		// lists 0 to 10, to the header and to GGGApplication.playerName.
		if (!playerName.equals("newName")) {
			database.execSQL("update playerinfo set name=? where id=?",
					new Object[] { name, 0 });
			database.execSQL("update robots set name=? where id=?",  
					new Object[] { name, 0 });
			Map<String, List<RobotInfo>> allRobots = GGGApplication.robotCache
					.getRobotsByGround();
			for (int i = 0; i < 11; i++) {
				List<RobotInfo> robotInfos = allRobots.get(String.valueOf(i));
				for (int j = 0; j < robotInfos.size(); j++) {
					if (robotInfos.get(j).getId() == 0) {
						 robotInfos.get(j).setName(name);
					}
				}
			}
			AppLog.info("main","-----"+name+"----------"+playerName);
			playerName = name;
			playerNameView.setText(playerName);
			GGGApplication.playerName = playerName;
			return;

		}

	}

	/**
	 * Acts only when an fbname preference exists. A Facebook bitmap gets a ring border and becomes
	 * the shared avatar; without one, the built-in face is shown and avatarBitmap is left
	 * unchanged.
	 */
	public final void refreshAvatar() {
		if( GGGApplication.prefs.contains( "fbname" )) {
			RobotInfo facebookPlayer = new RobotInfo();
			facebookPlayer.setName(GGGApplication.prefs.getString("fbname", ""));
			if (facebookPlayer.getBitmapFSD() != null) {
				GGGApplication.avatarBitmap = BitmapUtils.addRingBorder(facebookPlayer.getBitmapFSD());
				playerHeadView.setImageBitmap(GGGApplication.avatarBitmap);
			} else {
				int photoId = (int) playerInfos.get(0).getPhoto();
				playerHeadView.setImageBitmap(resourceCache.faces[photoId]);
			}
		}
	}

	/**
	 * Slides out whichever side panel is shown and hides both guide overlays.
	 */
	private void hidePlayPanels() {
		if( playsLayout.isShown() || friendListLayout.isShown()) {
			hidePanels();
		}  
		if (jokerGuideLayout.isShown()) {      //jokerGuideLayout可见
			jokerGuideLayout.setVisibility(View.INVISIBLE);  //新手指示menu
		}
		if (normalGuideLayout.isShown()) {
			normalGuideLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back plays a warning sound and opens LeaveGameDialog. super.onKeyDown is not called for
		// Back, so the dialog takes the place of the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SoundManager.getInstance().playSound(R.raw.warning);
			LeaveGameDialog leaveGameDialog = new LeaveGameDialog(GameHallActivity.this);
			leaveGameDialog.show();
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			GameUtils.startBeanAlarm(this);
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Loads an interstitial for the current ActivityHolder activity; ShowOnLoadAdListener receives
	 * the manager and the caller's callback and decides what happens once the ad loads.
	 */
	public final void showInterstitialAd(final AdClickCallback adClickCallback){
		final InterstitialAdManager interAdManager = new InterstitialAdManager(ActivityHolder.activity, "YOUR_PLACEMENT_ID");
		interAdManager.setInterstitialCallBack(new ShowOnLoadAdListener(this, interAdManager, adClickCallback));
		interAdManager.loadAd();
	}


	/**
	 * Multiplies the button's drawable by gray and makes the button unclickable; enableButton
	 * reverses both.
	 */
	static void grayOut(ImageView view) {
		Drawable drawable = view.getDrawable();
		drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		view.setImageDrawable(drawable);
		view.setClickable(false);
	}

	public final void hidePanels() {
		// Builds both slide-out animators, which move plays left and the friend list right by
		// 0.4861111 of the width over one second. Each animator starts only if its layout is
		// shown, and each carries its own listener.
		ObjectAnimator moveOutPlayAnimator = ObjectAnimator.ofFloat(playsLayout, "translationX", playsLayout.getTranslationX(), classicPlayButton.getTranslationX() - (int) (0.4861111f * screenWidth));
		moveOutPlayAnimator.setDuration(1000);
		moveOutPlayAnimator.setInterpolator(new DecelerateInterpolator());
		moveOutPlayAnimator.addListener(new HideViewAnimatorListener(this));
		ObjectAnimator moveOutResultAnimator = ObjectAnimator.ofFloat(friendListView, "translationX", friendListLayout.getTranslationX(), friendListLayout.getTranslationX() + (int) (0.4861111f * screenWidth));
		moveOutResultAnimator.setDuration(1000);
		moveOutResultAnimator.setInterpolator(new DecelerateInterpolator());
		moveOutResultAnimator.addListener(new ResultAnimatorListener(this));
		if (playsLayout.isShown()) {
			moveOutPlayAnimator.start();
		}
		if (friendListLayout.isShown()) {
			moveOutResultAnimator.start();
		}
	}
}
