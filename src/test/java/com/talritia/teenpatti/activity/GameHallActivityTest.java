/*
 * Robolectric tests that drive the game hall as a user would, then check the stores, preferences,
 * dialogs and started intents it leaves behind. Before each test, resetStores clears the singleton
 * instances of GameDataStore, DiamondStore and GuideManager, so every test starts on a fresh
 * database and guide step. The hall comes from StartGameTest.openHall, either directly, through
 * open(), which also puts away the first-day check-in, or through relaunch(), which builds it
 * again on whatever the store and preferences already hold. The tap and idle helpers clear the
 * hall's click guard and advance the paused main looper, so delayed posts and animations finish
 * before the asserts run. Other test classes reuse these static helpers.
 */
package com.talritia.teenpatti.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.analytics.GameUtils;
import com.renvozo.database.DatabaseHelper;
import com.renvozo.database.DiamondStore;
import com.renvozo.database.GameDataStore;
import com.renvozo.guide.GuideManager;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.StartGameTest;
import com.talritia.ggg.data.AppState;
import com.talritia.teenpatti.data.BitmapCache;
import com.talritia.teenpatti.data.GameConfig;
import com.talritia.teenpatti.data.RobotInfo;
import com.talritia.teenpatti.dialog.BuyChipDialog;
import com.talritia.teenpatti.dialog.BuyMuscleDialog;
import com.talritia.teenpatti.dialog.DailyCheckinDialog;
import com.talritia.teenpatti.dialog.LeaveGameDialog;
import com.talritia.teenpatti.dialog.LeaveTableDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSeekBar;
import org.robolectric.shadows.ShadowToast;

/** The hall's jobs, each from the start command's StartGameTest.openHall(), then the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class GameHallActivityTest {

	/** The stores keep the first test's database and guide step unless dropped. */
	@Before
	public void freshStores() throws Exception {
		resetStores();
	}

	public static void resetStores() throws Exception {
		// These three singletons hold the database, the diamonds and the guide step; other suites
		// pass their own lists to resetSingletons.
		resetSingletons(GameDataStore.class, DiamondStore.class, GuideManager.class);
	}

	/** Drops the singletons, which outlive a test's application. */
	public static void resetSingletons(Class<?>... classes) throws Exception {
		for (Class<?> c : classes) {
			// getDeclaredField throws NoSuchFieldException when a class has no field named
			// instance, so a wrong class fails the setup rather than being skipped.
			java.lang.reflect.Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			// A null target only works on a static field. Writing null drops the kept object for
			// the next test.
			instance.set(null, null);
		}
	}

	/** Opens the hall with the first day's check-in put away. */
	public static GameHallActivity open() throws Exception {
		GameHallActivity hall = StartGameTest.openHall();
		// Only a check-in dialog is dismissed. Any other latest dialog stays showing, so later
		// getLatestDialog calls in a test return what the test itself opened.
		if (ShadowDialog.getLatestDialog() instanceof DailyCheckinDialog) {
			ShadowDialog.getLatestDialog().dismiss();
		}
		return hall;
	}

	/** Builds the hall again on the saved state, as a later launch does. */
	public static GameHallActivity relaunch() {
		// No reset runs here, so the new hall reads the same database and preferences. setup()
		// takes it through create, start and resume, and the 100 ms idle runs what those steps
		// posted.
		GameHallActivity hall = Robolectric.buildActivity(GameHallActivity.class).setup().get();
		idle(100);
		return hall;
	}

	public static void idle(long ms) {
		// The main looper is paused, so posted work only runs when the clock is advanced. idleFor
		// moves the clock by ms and runs every task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	/** A user's tap; the hall drops taps within 500 ms of the last one. */
	public static Dialog tap(GameHallActivity hall, int id) {
		// Zeroing the last tap time means the 500 ms guard never swallows back-to-back test taps.
		// The 1500 ms idle lets dialogs and panels finish appearing. If the tap opened no dialog,
		// the return value is whatever dialog was shown last.
		hall.lastClickTime = 0;
		hall.findViewById(id).performClick();
		idle(1500);
		return ShadowDialog.getLatestDialog();
	}

	public static void press(Dialog dialog, int id) {
		// Dialog buttons are clicked without touching the hall's lastClickTime. The short idle
		// runs whatever the click posted.
		dialog.findViewById(id).performClick();
		idle(100);
	}

	public static String text(GameHallActivity hall, int id) {
		return StartGameTest.text(hall, id);
	}

	public static String toast() {
		// A toast with a custom view carries its text in tv_toast; a plain toast has no view, so
		// its text is read through the shadow instead.
		Toast toast = ShadowToast.getLatestToast();
		return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
				: ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
	}

	public static void sql(String sql, Object... args) {
		// Each call opens a helper and writes straight to the database; args fill the ?
		// placeholders in order.
		new DatabaseHelper().getWritableDatabase().execSQL(sql, args);
	}

	public static int diamonds() {
		return DiamondStore.getInstance().getDiamond();
	}

	public static RobotInfo player(int ground) {
		// Ground keys are strings, so the number is turned into text. The entry with id 0 is the
		// player's own row in that ground's list; null comes back when no entry has it.
		for (RobotInfo r : GGGApplication.robotCache.getRobotsByGround().get("" + ground)) {
			if (r.getId() == 0) {
				return r;
			}
		}
		return null;
	}

	/** Taps through the guide's speech until it hides. */
	static void readGuide(GameHallActivity hall) {
		// The cap of five taps keeps a guide that never hides from looping forever.
		for (int i = 0; i < 5 && hall.guideOverlayView.getVisibility() == View.VISIBLE; i++) {
			hall.guideOverlayView.findViewById(R.id.guid_layout).performClick();
		}
	}

	/** Taps gallery item n once the gallery has settled on it. */
	static void tapGround(GameHallActivity hall, int n) {
		// The gallery is first moved onto n and given 500 ms to settle. The click guard is then
		// cleared as in tap, and the item is clicked with n as both position and id.
		hall.groundGallery.setSelection(n);
		idle(500);
		hall.lastClickTime = 0;
		hall.groundGallery.performItemClick(hall.groundGallery.getSelectedView(), n, n);
		idle(1500);
	}

	// ---- jobs ----

	@Test
	public void hallOpensOnTheSeededPlayerWithGroundGuideAndCheckIn() throws Exception {
		// openHall is used rather than open, so the check-in dialog is still the latest one.
		GameHallActivity hall = StartGameTest.openHall();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DailyCheckinDialog);
		assertEquals(DiamondStore.getInstance().getName(), text(hall, R.id.playername_gamehall));
		// A fresh player starts with full muscle out of 30 and 800 chips.
		assertEquals("30/30", text(hall, R.id.muscle_gamehall));
		assertEquals("" + diamonds(), text(hall, R.id.diamond_gamehall));
		assertEquals("800", text(hall, R.id.chip_gamehall));
		// assertSame checks that the avatar is the cached face object at the player's photo index,
		// not a copy.
		assertSame(BitmapCache.getInstance().faces[player(0).getPhoto()], GGGApplication.avatarBitmap);
		assertSame(BitmapCache.getInstance().ranks[GameDataStore.getInstance().getLevel()],
				((BitmapDrawable) ((ImageView) hall.findViewById(R.id.playerLevel_gamehall)).getDrawable()).getBitmap());
		// The badge counts four notices when nothing has been saved under the gonggao key.
		assertEquals("4", text(hall, R.id.noticeboard_number));
		assertEquals(View.VISIBLE, hall.groundGuideLayout.getVisibility());
		// While the ground guide layout shows, the next-ground arrow takes no taps.
		assertFalse(hall.nextGroundButton.isClickable());
		// a later launch by a Facebook player shows the photo saved under the Facebook name
		File fbPhoto = new File(Environment.getExternalStorageDirectory() + "/fbhead", "Asha Rao");
		// A 90x90 PNG is written into the fbhead folder under external storage, named after the
		// value then saved as fbname.
		fbPhoto.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(fbPhoto);
		Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		GGGApplication.prefsEditor.putString("fbname", "Asha Rao").commit();
		hall = relaunch();
		// A width of 90 matches the written file, showing that relaunch loaded the avatar from it.
		assertEquals(90, GGGApplication.avatarBitmap.getWidth());
	}

	@Test
	public void anOlderDatabaseIsUpgradedWithTheAdCacheOnLaunch() throws Exception {
		// Dropping the table and setting user_version to 6 makes the helper see an older schema on
		// open.
		sql("drop table advertisecache"); // as a version 6 database, made before the ad cache
		sql("pragma user_version = 6");
		open();
		// There is no assert here: execSQL throws, and fails the test, unless the launch
		// re-created the table with path, time and advertise columns.
		sql("insert into advertisecache(path,time,advertise) values(?,?,?)", "ad.png", "2026-12-13", 1);
	}

	@Test
	public void groundGuideStepsThenRankingArrowsAndLockedGround() throws Exception {
		GameHallActivity hall = open();
		// The guide's first line greets the player by the hall's playerName.
		tap(hall, R.id.ground_guid);
		TextView speech = (TextView) hall.guideOverlayView.findViewById(R.id.guid_text1);
		assertTrue(speech.getText().toString().startsWith("Welcome to Teen Patti Saga, " + hall.playerName));
		readGuide(hall);
		// Reading the speech through leaves GuideManager on step 4.
		assertEquals(4, GuideManager.getInstance().guidStep);
		// The 2000 ms idle lets the modes panel slide in.
		idle(2000);
		assertEquals(View.VISIBLE, hall.playsLayout.getVisibility());
		ListView ranking = (ListView) hall.findViewById(R.id.friendList_View);
		// The ranking lists one row per entry on ground 0.
		assertEquals(GGGApplication.robotCache.getRobotsByGround().get("0").size(), ranking.getAdapter().getCount());
		assertTrue(hall.nextGroundButton.isClickable());
		// The panels are hidden and left to settle so the arrow taps below reach the gallery.
		hall.hidePanels();
		idle(1500);
		tap(hall, R.id.next_ground);
		assertEquals(1, hall.groundGallery.getSelectedItemPosition());
		tap(hall, R.id.last_ground);
		assertEquals(0, hall.groundGallery.getSelectedItemPosition());
		// Ground 1 is still locked, so tapping it returns the gallery to ground 0.
		tapGround(hall, 1);
		assertEquals(0, hall.groundGallery.getSelectedItemPosition());
	}

	@Test
	public void fourPlayModesOpenTheTableAndShortagesOpenTheBuyDialogs() throws Exception {
		GameHallActivity hall = open();
		int[] buttons = {R.id.classic_play, R.id.joker_play, R.id.royal_play, R.id.hukam_play};
		// The expected gameId for each button, in order: classic 1, joker 7, royal 6, hukam 8. All
		// of them open on ground 0.
		int[] games = {1, 7, 6, 8};
		for (int i = 0; i < 4; i++) {
			tap(hall, buttons[i]);
			// getNextStartedActivity consumes each intent, so the next loop pass sees only its own
			// table.
			Intent table = shadowOf(hall).getNextStartedActivity();
			assertEquals(Game3Activity.class.getName(), table.getComponent().getClassName());
			assertEquals(games[i], table.getIntExtra("gameId", -1));
			assertEquals(0, table.getIntExtra("groundId", -1));
		}
		// This leaves the player one chip short of twice ground 0's minimum bet. For example, with
		// a minimum of 100 the player holds 199 against the 200 needed, so the tap opens
		// BuyChipDialog.
		player(0).setCoin(GameConfig.minBets[0] * 2L - 1);
		assertTrue(tap(hall, R.id.classic_play) instanceof BuyChipDialog);
		hall.muscle = 0;
		assertTrue(tap(hall, R.id.joker_play) instanceof BuyMuscleDialog);
		// A null intent here means neither shortage started a table.
		assertEquals(null, shadowOf(hall).getNextStartedActivity());
	}

	@Test
	public void muscleRefillsEveryTenMinutesAndFromTheTimeAway() throws Exception {
		GameHallActivity hall = open();
		// The sleep is real, not idled, and refillSeconds is cut to 1 with the countdown at 0.
		// After 1.3 s the test expects one point added and the countdown back at 9, saved to the
		// store as well.
		hall.muscle = 20;
		hall.refillCountdown = 0;
		hall.refillSeconds = 1;
		Thread.sleep(1300);
		idle(10);
		assertEquals(21, hall.muscle);
		assertEquals(9, hall.refillCountdown);
		assertEquals(21, GameDataStore.getInstance().getMuscle());
		// away 27 minutes: two points, and three minutes into the next ten
		sql("update playerinfo set muscle=? where id=0", 20);
		GGGApplication.prefsEditor.putInt("alarmbean", 27).commit();
		hall = relaunch();
		assertEquals(22, hall.muscle);
		assertEquals(2, hall.refillCountdown);
		assertEquals("22/30", text(hall, R.id.muscle_gamehall));
		// away 200 minutes at 25: the refill stops at the cap
		sql("update playerinfo set muscle=? where id=0", 25);
		GGGApplication.prefsEditor.putInt("alarmbean", 200).commit();
		hall = relaunch();
		assertEquals("30/30", text(hall, R.id.muscle_gamehall));
		assertEquals(30, GameDataStore.getInstance().getMuscle());
	}

	@Test
	public void clearedGroundUnlocksTheNextWithItsDiamonds() throws Exception {
		GameHallActivity hall = open();
		int before = diamonds();
		List<RobotInfo> ground = GGGApplication.robotCache.getRobotsByGround().get("0");
		// Half of Long.MAX_VALUE is huge, yet adding to it does not overflow a long.
		player(0).setCoin(Long.MAX_VALUE / 2);
		// Sorting by RobotInfo's own ordering is expected to put the rich player first, which the
		// hall reads as the ground cleared.
		Collections.sort(ground);
		// onNewIntent stands for returning to the hall from a table.
		hall.onNewIntent(new Intent(hall, GameHallActivity.class));
		readGuide(hall);
		// The 4000 ms idle covers the unlock steps before the asserts.
		idle(4000);
		assertEquals(1, hall.groundId);
		assertEquals(1, GameDataStore.getInstance().getGroundId());
		assertEquals(1, hall.groundGallery.getSelectedItemPosition());
		assertEquals(before + GameConfig.clearDiamonds[0], diamonds());
		// The spaces around the amount keep, for example, a reward of 5 from matching a toast that
		// says 50.
		assertTrue(toast().contains(" " + GameConfig.clearDiamonds[0] + " "));
	}

	@Test
	public void settingsSaveVolumeEffectVibrateAndOpenRateAndFeedback() throws Exception {
		GameHallActivity hall = open();
		Dialog settings = tap(hall, R.id.setting_gamehall);
		android.widget.SeekBar volume = (android.widget.SeekBar) settings.findViewById(R.id.setting_volume_seekbar);
		volume.setProgress(40);
		((ShadowSeekBar) shadowOf(volume)).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
		android.widget.SeekBar effect = (android.widget.SeekBar) settings.findViewById(R.id.setting_effect_seekbar);
		effect.setProgress(70);
		((ShadowSeekBar) shadowOf(effect)).getOnSeekBarChangeListener().onStopTrackingTouch(effect);
		// Both levels are saved as strings.
		assertEquals("40", AppState.loadSetting().getVolume());
		assertEquals("70", AppState.loadSetting().getEffect());
		press(settings, R.id.vibrate_tg);
		// vibrate defaults to true, so one press must have written false.
		assertFalse(GGGApplication.prefs.getBoolean("vibrate", true));
		press(settings, R.id.rate_us);
		assertTrue(shadowOf(hall).getNextStartedActivity().getDataString().startsWith("market://details?id="));
		press(settings, R.id.feed_back);
		assertEquals(WebPage.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
		press(settings, R.id.return_hall);
		assertFalse(settings.isShowing());
	}

	@Test
	public void buyChipsForDiamondsAndBuyMuscleByThePointOrFull() throws Exception {
		GameHallActivity hall = open();
		// The diamonds are set to the first chip pack's price plus 52, so buying one pack leaves
		// exactly 52.
		sql("update playerinfo set diamond=? where id=0", GameConfig.chipPackPrices[0] + 52);
		long coin = GameDataStore.getInstance().getPlayerCoin();
		press(tap(hall, R.id.addchip_gamehall), R.id.leave_yes_buychipdialog);
		// One pack adds chips equal to ground 0's maximum bet.
		assertEquals(coin + GameConfig.maxBets[0], GameDataStore.getInstance().getPlayerCoin());
		assertEquals(52, diamonds());
		hall.muscle = 20;
		Dialog buy = tap(hall, R.id.addmuscle_gamehall);
		// buymuscle_one adds a single point, from 20 to 21.
		press(buy, R.id.buymuscle_one);
		assertEquals(21, hall.muscle);
		// buymuscle_max fills the nine points up to the cap of 30. The test expects the single
		// point and the fill to use up all 52 diamonds.
		press(buy, R.id.buymuscle_max);
		assertEquals(30, GameDataStore.getInstance().getMuscle());
		assertEquals(0, diamonds());
	}

	@Test
	public void noticeBoardActionsAndMoreGames() throws Exception {
		GameHallActivity hall = open();
		// This saved list holds one notice with action 2 and a content_uri.
		GGGApplication.prefsEditor.putString("gonggao", "{\"gonggao\":[{\"name\":\"n\",\"content_img\":\"notice_rate\","
				+ "\"content_text\":\"t\",\"action\":\"2\",\"tag\":\"x\",\"content_uri\":\"http://localhost/news\"}]}").commit();
		Dialog board = tap(hall, R.id.noticeboard_gamehall);
		// Opening the board hides its badge.
		assertEquals(View.INVISIBLE, hall.findViewById(R.id.noticeboard_number).getVisibility());
		android.widget.Gallery gallery = (android.widget.Gallery) board.findViewById(R.id.noticeboard_gallery);
		// The board shows five pages: the saved notice and four more.
		assertEquals(5, gallery.getCount());
		// Page 0's action 2 opens its content_uri, page 1 opens WebPage, and page 3 opens the
		// store listing.
		gallery.getAdapter().getView(0, null, gallery).findViewById(R.id.noticeboard_item_pic).performClick();
		assertEquals("http://localhost/news", shadowOf(hall).getNextStartedActivity().getDataString());
		gallery.getAdapter().getView(1, null, gallery).findViewById(R.id.noticeboard_item_pic).performClick();
		assertEquals(WebPage.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
		gallery.getAdapter().getView(3, null, gallery).findViewById(R.id.noticeboard_item_pic).performClick();
		assertTrue(shadowOf(hall).getNextStartedActivity().getDataString().startsWith("market://details?id="));
		press(board, R.id.next_notice);
		assertEquals(1, gallery.getSelectedItemPosition());
		press(board, R.id.likai_noticeboard_dialog);
		Dialog more = tap(hall, R.id.moregame);
		GridView grid = (GridView) more.findViewById(R.id.moregame_gridview);
		String[] names = hall.getResources().getStringArray(R.array.moregame_name);
		assertEquals(names.length, grid.getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_moregame_icon).performClick();
		assertTrue(shadowOf(hall).getNextStartedActivity().getDataString().startsWith("market://details?id="));
		// Tapping a game's icon raises the count kept under that game's name from 0 to 1.
		assertEquals(1, GameDataStore.getInstance().getMoreGameNumber(names[0]));
		more.dismiss();
		// A saved moregame list takes the place of the built-in name array, so the grid then holds
		// its single entry.
		GGGApplication.prefsEditor.putString("moregame", "{\"game\":[{\"name\":\"g\",\"imgurl\":\"http://localhost/g.png\","
				+ "\"downloadurl\":\"http://localhost/g\"}]}").commit();
		grid = (GridView) tap(hall, R.id.moregame).findViewById(R.id.moregame_gridview);
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void playerInfoRenameFaceAndPickedPhotoThenCheckIn() throws Exception {
		GameHallActivity hall = StartGameTest.openHall();
		Dialog checkin = ShadowDialog.getLatestDialog();
		int before = diamonds();
		press(checkin, R.id.getit);
		// Day one pays 6 diamonds and moves checkintime to 1.
		assertEquals(before + 6, diamonds());
		assertEquals(1, GGGApplication.prefs.getInt("checkintime", 0));
		// The check-in closes itself once the 3100 ms idle has passed.
		idle(3100);
		assertFalse(checkin.isShowing());
		Dialog info = tap(hall, R.id.playerhead_image);
		((EditText) info.findViewById(R.id.playername_playerinfodialog)).setText(" Neo ");
		press(info, R.id.apply_playerinfo_layout);
		assertEquals("Neo", text(hall, R.id.playername_gamehall));
		assertEquals("Neo", DiamondStore.getInstance().getName());
		assertEquals("Neo", player(5).getName());
		info = tap(hall, R.id.playerhead_image);
		press(info, R.id.playerhead_playerinfo_dialog);
		// Choosing headphoto3 sets face 3 both as the avatar and as the player's photo index.
		press(ShadowDialog.getLatestDialog(), R.id.headphoto3);
		assertSame(BitmapCache.getInstance().faces[3], GGGApplication.avatarBitmap);
		assertEquals(3, player(0).getPhoto());
		press(info, R.id.playerhead_playerinfo_dialog);
		press(ShadowDialog.getLatestDialog(), R.id.zidingyitouxiang);
		Intent pick = shadowOf(hall).getNextStartedActivity();
		// the picker lists the device's pictures and returns the one tapped
		File photo = devicePicture(hall);
		PhotoPickerActivity picker = openPicker(pick);
		// The test expects the inserted picture at grid position 1. Picking it finishes the
		// picker.
		picker.photoGrid.performItemClick(null, 1, 1);
		assertTrue(picker.isFinishing());
		// The picker's result intent is handed back to the hall as if the picker had returned it.
		shadowOf(hall).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals(photo.getAbsolutePath(), GameDataStore.getInstance().query("select * from playerinfo",
				com.talromex.teenpatti.engine.PlayerInfo.class).get(0).getCustomphoto());
		assertSame(GGGApplication.avatarBitmap, ((BitmapDrawable) hall.playerHeadView.getDrawable()).getBitmap());
		// the wide picture's middle square, at the head's size
		assertEquals(GameUtils.computeSizeUnit(), GGGApplication.avatarBitmap.getWidth());
	}

	/** A 160x120 picture in the device's media store, on mounted storage. */
	static File devicePicture(GameHallActivity hall) throws Exception {
		android.content.ContentValues picture = new android.content.ContentValues();
		picture.put(MediaStore.MediaColumns.DISPLAY_NAME, "face.png");
		picture.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
		// The media store row supplies a DATA path, and a 160x120 PNG is then written there.
		android.net.Uri row = hall.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
		android.database.Cursor c = hall.getContentResolver().query(row, null, null, null, null);
		c.moveToFirst();
		File photo = new File(c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA)));
		c.close();
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// External storage is marked as mounted, which the picker expects before it lists
		// pictures.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return photo;
	}

	/** Opens the photo picker and waits until it has listed the pictures. */
	static PhotoPickerActivity openPicker(Intent pick) throws Exception {
		PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
		// photoAdapter is set once the pictures are listed. The loop polls up to 50 times,
		// sleeping 50 ms in real time and idling the looper each round, so about 2.5 s in all.
		for (int i = 0; i < 50 && picker.photoAdapter == null; i++) {
			Thread.sleep(50);
			idle(10);
		}
		return picker;
	}

	@Test
	public void thePickerShowsPhotosWhenItsDiskCacheCannotOpen() throws Exception {
		GameHallActivity hall = open();
		// A plain file named images now sits in the external cache folder, so nothing can create a
		// folder of that name there.
		new FileOutputStream(new File(hall.getExternalCacheDir(), "images")).close();
		// The loader is dropped so it starts again against the blocked cache folder.
		resetSingletons(com.renvozo.imageloader.ImageLoader.class);
		devicePicture(hall);
		PhotoPickerActivity picker = openPicker(new Intent(hall, PhotoPickerActivity.class));
		ImageView cell = (ImageView) picker.photoAdapter.getView(1, null, picker.photoGrid).findViewById(R.id.imageview_photo);
		android.graphics.drawable.Drawable loading = cell.getDrawable();
		// The loop polls until the cell's drawable is no longer the loading picture, giving up
		// after about 2.5 s.
		for (int i = 0; i < 50 && cell.getDrawable() == loading; i++) {
			Thread.sleep(50);
			idle(10);
		}
		assertTrue("the photo replaces the loading picture", cell.getDrawable() != loading);
	}

	@Test
	public void aPhotoThatCannotBeReadLeavesTheFaceWhenPickedAndAtTheNextLaunch() throws Exception {
		GameHallActivity hall = open();
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Bitmap face = GGGApplication.avatarBitmap;
		Intent picked = new Intent().putStringArrayListExtra("picker_result",
				new java.util.ArrayList<String>(Collections.singletonList(hall.getCacheDir() + "/gone.png")));
		// The pick is delivered to onActivityResult directly, under the picker_result key.
		hall.onActivityResult(0, Activity.RESULT_OK, picked);
		assertSame(face, GGGApplication.avatarBitmap);
		relaunch();
		// After relaunch the avatar is again the cached face at the player's photo index.
		assertSame(BitmapCache.getInstance().faces[player(0).getPhoto()], GGGApplication.avatarBitmap);
	}

	@Test
	public void thePickerAskedForSeveralPhotosShowsItsConfirmButton() throws Exception {
		// select_mode 1 asks the picker for several photos.
		Intent multi = new Intent(GGGApplication.getAppContext(), PhotoPickerActivity.class).putExtra("select_mode", 1);
		PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, multi).setup().get();
		assertEquals(View.VISIBLE, picker.findViewById(R.id.photo_confirm).getVisibility());
	}

	@Test
	public void teenActivityOpensTheHallAfterASecondAndBackOffersToLeave() throws Exception {
		TeenActivity teen = Robolectric.buildActivity(TeenActivity.class).setup().get();
		// 1100 ms is just past the one-second delay before the hall starts.
		idle(1100);
		assertEquals(GameHallActivity.class.getName(), shadowOf(teen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(teen.isFinishing());
		GameHallActivity hall = open();
		// Back opens LeaveGameDialog. backgame_no keeps the hall; backgame_yes finishes it.
		hall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog leave = ShadowDialog.getLatestDialog();
		assertTrue(leave instanceof LeaveGameDialog);
		press(leave, R.id.backgame_no);
		assertFalse(hall.isFinishing());
		hall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(ShadowDialog.getLatestDialog(), R.id.backgame_yes);
		assertTrue(hall.isFinishing());
	}

	// ---- rules ----

	@Test
	public void dailyCountersResetOnlyAcrossFiveInTheMorning() throws Exception {
		open();
		// five becomes the latest 5:00 at or before now, moved to yesterday when today's 5:00 is
		// still ahead.
		java.util.Calendar five = java.util.Calendar.getInstance();
		five.set(java.util.Calendar.HOUR_OF_DAY, 5);
		five.set(java.util.Calendar.MINUTE, 0);
		five.set(java.util.Calendar.SECOND, 0);
		five.set(java.util.Calendar.MILLISECOND, 0);
		if (five.getTimeInMillis() > System.currentTimeMillis()) {
			five.add(java.util.Calendar.DAY_OF_MONTH, -1);
		}
		// Exactly 5:00 does not cross the reset; one millisecond earlier does. So the count of 3
		// is kept in the first pass and cleared to 0 in the second.
		long[] lastTimes = {five.getTimeInMillis(), five.getTimeInMillis() - 1};
		int[] expected = {3, 0};
		for (int i = 0; i < 2; i++) {
			GameDataStore.getInstance().setMoreGameNumber("ads", 3);
			hallPrefs().edit().putString("lastTime", "" + lastTimes[i]).commit();
			GameHallActivity hall = relaunch();
			assertEquals(expected[i], GameDataStore.getInstance().getMoreGameNumber("ads"));
			// The badge shows after the first pass and is hidden after the second.
			assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, hall.findViewById(R.id.noticeboard_number).getVisibility());
		}
	}

	static android.content.SharedPreferences hallPrefs() {
		// The hall keeps lastTime in the preference file named time.
		return GGGApplication.getAppContext().getSharedPreferences("time", Context.MODE_PRIVATE);
	}

	@Test
	public void muscleAtTheCapIsNeitherRefilledNorSold() throws Exception {
		GameHallActivity hall = open();
		// 100 diamonds are set so the test can check below that none were spent.
		sql("update playerinfo set diamond=? where id=0", 100);
		hall.refillCountdown = 0;
		hall.refillSeconds = 1;
		Thread.sleep(1300);
		idle(10);
		// Even at the cap a tick restarts the countdown at 9, while muscle stays at 30.
		assertEquals(9, hall.refillCountdown);
		assertEquals(30, hall.muscle);
		// Filling muscle that is already full shows the mantili toast and takes no diamonds.
		press(tap(hall, R.id.muscle_layout), R.id.buymuscle_max);
		assertEquals(hall.getString(R.string.mantili), toast());
		assertEquals(100, diamonds());
	}



	@Test
	public void aClearedGroundShowsOnlyItsRankingTheCurrentOneAllModesAndTheLastOneTheOnlineTable() throws Exception {
		open();
		// Current ground 1 means ground 0 has been cleared.
		sql("update playerinfo set groundid=? where id=0", 1);
		GameHallActivity hall = relaunch();
		// A cleared ground shows only its ranking, with the modes panel hidden.
		tapGround(hall, 0);
		assertEquals(View.VISIBLE, hall.friendListLayout.getVisibility());
		assertEquals(View.INVISIBLE, hall.playsLayout.getVisibility());
		hall.hidePanels();
		idle(1500);
		// The current ground opens its guide, then every mode, hukam included.
		tapGround(hall, 1);
		readGuide(hall);
		idle(1500);
		assertEquals(View.VISIBLE, hall.playsLayout.getVisibility());
		assertTrue(hall.hukamPlayButton.isClickable());
		// Ground 10 is set as current both in the database and on the hall.
		sql("update playerinfo set groundid=? where id=0", 10);
		hall.groundId = 10;
		player(10).setCoin(Long.MAX_VALUE / 2);
		Collections.sort(GGGApplication.robotCache.getRobotsByGround().get("10"));
		int before = diamonds();
		hall.onNewIntent(new Intent(hall, GameHallActivity.class));
		// Clearing ground 10 offers the online table in LeaveTableDialog, and leave_yes opens a
		// link to its package.
		Dialog online = ShadowDialog.getLatestDialog();
		assertTrue(online instanceof LeaveTableDialog);
		press(online, R.id.leave_yes);
		assertTrue(shadowOf(hall).getNextStartedActivity().getDataString()
				.contains(com.renvozo.analytics.GameConstants.onlinePackageName));
		// The clear reward is still paid, and the ground stays at 10.
		assertEquals(before + GameConfig.clearDiamonds[10], diamonds());
		assertEquals(10, hall.groundId);
	}

}
