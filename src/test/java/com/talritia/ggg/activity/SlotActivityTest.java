/*
 * Opens the slot machine from the hall and checks day rollover, costs, spins, stops, prizes and
 * the fallback to the get-diamonds dialog. open() writes the stored day, play count and cost to
 * prefs before the hall opens, so the slot reads them on start. Tests that fix GameUtils.random
 * rely on unfixRandom to restore it after each test. run() stands in for the real clock, advancing
 * it in 10 ms steps while turning reels re-post their frames. tapAt touches screen coordinates, so
 * whichever view lies on top receives the tap.
 */
package com.talritia.ggg.activity;

import static com.talritia.ggg.activity.StartGameTest.text;
import static com.talritia.teenpatti.activity.GameHallActivityTest.diamonds;
import static com.talritia.teenpatti.activity.GameHallActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.analytics.GameUtils;
import com.renvozo.database.DiamondStore;
import com.renvozo.database.GameDataStore;
import com.renvozo.dialog.ActivityHolder;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.view.WheelView;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.dialog.GetDiamondDialog;
import com.talritia.teenpatti.dialog.ScreenShareDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** The slot machine, opened from the hall as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SlotActivityTest {
	private GameHallActivity hall;
	/**
	 * Kept so helpBackAndCamera can build a second slot from the same launch intent.
	 */
	private Intent slotIntent;

	@After
	public void unfixRandom() {
		GameUtils.random = new Random();
	}

	/** Opens the slot from the hall, the stored day being day, with rolls plays made and cost 25. */
	private SlotActivity open(String day, int rolls) throws Exception {
		GGGApplication.prefs.edit().putString("tigertime", day).putInt("slot_rollCount", rolls)
				.putInt("slot_payDiamond", 25).commit();
		hall = StartGameTest.openHall();
		setDiamonds(100);
		// The check-in dialog is held statically on ActivityHolder; left open, it would sit over
		// the hall's buttons.
		if (ActivityHolder.dialog != null) { // a user first closes the hall's check-in dialog
			ActivityHolder.dialog.dismiss();
		}
		hall.findViewById(R.id.slot_machine).performClick();
		slotIntent = shadowOf(hall).getNextStartedActivity();
		return Robolectric.buildActivity(SlotActivity.class, slotIntent).setup()
				.windowFocusChanged(true).get();
	}

	private static String today() {
		// Time.month counts from 0, so 5 March is stored as year,2,5; the first test checks that
		// the slot stores today in this same form.
		Time t = new Time("GMT+8");
		t.setToNow();
		return t.year + "," + t.month + "," + t.monthDay;
	}

	/** Runs the main looper for ms of clock time in small steps: a turning reel re-posts at once. */
	private static void run(long ms) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// For example, run(2000) makes 200 steps. Each step runs at most 50 ready tasks, so a reel
		// that keeps re-posting cannot hold one step forever.
		for (long t = 0; t < ms; t += 10) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			for (int i = 0; i < 50 && !looper.isIdle(); i++) {
				looper.runOneTask();
			}
		}
	}

	/** A finger's tap at the middle of what the player sees as the button. */
	private static void tapAt(SlotActivity slot, int id) {
		View v = slot.findViewById(id);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		View screen = slot.getWindow().getDecorView();
		// Sent to the decor view at the centre, so the view on top at that point gets it; this is
		// how iv_playbg starts a play.
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event is timed 50 ms after the down, a short tap.
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		run(10); // the click is posted
	}

	private static void setDiamonds(int n) {
		// Passes the current count minus n; from 105 with n = 100 the argument is 5, leaving the
		// count at n.
		DiamondStore.getInstance().reduceDiamond(0, diamonds() - n);
	}

	private static int index(SlotActivity slot, int id) {
		return ((WheelView) slot.findViewById(id)).getCurrentIndex();
	}

	@Test
	public void opensFromTheHallWithThreeReelsAndStartsANewDay() throws Exception {
		SlotActivity slot = open("2000,0,0", 3);
		for (int id : new int[] { R.id.slot_1, R.id.slot_2, R.id.slot_3 }) {
			assertEquals(7, ((WheelView) slot.findViewById(id)).getViewAdapter().getCount());
		}
		// 100 set in open(), plus 5 on entering.
		assertEquals(105, diamonds()); // below 1000 each visit gives 5
		assertEquals("105", text(slot, R.id.diamond_gamehall1));
		// the stored cost 25 and 3 plays belong to another day
		assertEquals("10", text(slot, R.id.tv_playnumber));
		assertEquals("20", text(slot, R.id.tv_doublenumber));
		// A new day resets the count to 0 and stores today.
		assertEquals(0, GGGApplication.prefs.getInt("slot_rollCount", -1));
		assertEquals(today(), GGGApplication.prefs.getString("tigertime", ""));
	}

	@Test
	public void doubleSpinTakesTwiceTheCostAndStopsOnTheChosenTriple() throws Exception {
		SlotActivity slot = open(today(), 4); // the 5th play of the day is 2,2,2
		// Today the stored cost 25 is kept, and a double play costs twice that.
		assertEquals("50", text(slot, R.id.tv_doublenumber));
		setDiamonds(200);
		tapAt(slot, R.id.iv_doublebg);
		// 200 minus 50.
		assertEquals(150, diamonds());
		assertTrue(slot.spinning);
		// 13 s of clock lets all three reels stop, including the last reel's extra turn.
		run(13000);
		// all pairs match, so the last reel first stops one symbol off and is spun on again
		assertEquals(2, index(slot, R.id.slot_1));
		assertEquals(2, index(slot, R.id.slot_2));
		assertEquals(2, index(slot, R.id.slot_3));
		assertFalse(slot.spinning);
		// After this play the double cost reads 60.
		assertEquals("60", text(slot, R.id.tv_doublenumber));
	}

	@Test
	public void stoppedReelsPayAndOnlyThenAllowTheNextSpin() throws Exception {
		SlotActivity slot = open("2000,0,0", 0);
		setDiamonds(100);
		long chips = GameDataStore.getInstance().getPlayerCoin();
		GameUtils.random = new Random() {
			@Override
			public int nextInt(int n) { // band of code 13 (6,6,5); stop order without a near miss
				// Bound 10000 gets 8000, bound 6 gets 1, and every other bound gets 0.
				return n == 10000 ? 8000 : n == 6 ? 1 : 0;
			}
		};
		tapAt(slot, R.id.iv_playbg);
		// 100 minus the new day's single cost of 10.
		assertEquals(90, diamonds()); // a single play
		run(2000);
		// A click while the reels turn is ignored, so nothing more is taken.
		slot.findViewById(R.id.iv_play).performClick(); // still turning: not paid
		assertEquals(90, diamonds());
		run(9000);
		assertFalse(slot.spinning);
		assertEquals(6, index(slot, R.id.slot_1));
		assertEquals(6, index(slot, R.id.slot_2));
		assertEquals(5, index(slot, R.id.slot_3));
		// Code 13 is row 10 of PRIZES, 50000 chips, paid once for a single play.
		assertEquals(chips + 50000L, GameDataStore.getInstance().getPlayerCoin()); // halved single play
		assertEquals("Get 50K chips", toast());
		// The hall's chip text is refreshed as well.
		assertEquals(GameUtils.formatCoins(chips + 50000L), text(hall, R.id.chip_gamehall));
		ViewGroup symbols = slot.findViewById(R.id.rl_animation);
		for (int i = 0; i < symbols.getChildCount(); i++) {
			assertEquals(View.VISIBLE, symbols.getChildAt(i).getVisibility());
		}
		// The single cost rose from 10 to 15 after one play, and the next click takes those 15: 90
		// down to 75.
		assertEquals("15", text(slot, R.id.tv_playnumber));
		slot.findViewById(R.id.iv_play).performClick();
		assertTrue(slot.spinning);
		assertEquals(75, diamonds());
	}

	@Test
	public void helpBackAndCamera() throws Exception {
		SlotActivity slot = open(today(), 0);
		slot.findViewById(R.id.iv_question).performClick();
		View help = slot.findViewById(R.id.rlquestion);
		assertEquals(View.VISIBLE, help.getVisibility());
		help.performClick();
		// A tap on the help panel hides it.
		assertEquals(View.INVISIBLE, help.getVisibility());

		slot.findViewById(R.id.camera_gamehall1).performClick();
		run(100);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ScreenShareDialog);

		slot.findViewById(R.id.goback).performClick();
		run(200);
		assertTrue(slot.isFinishing());

		// A second slot from the same intent checks the back key on its own.
		SlotActivity again = Robolectric.buildActivity(SlotActivity.class, slotIntent).setup().get();
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
	}

	/** Single-play prizes of codes 3..14: diamonds, chips, muscle. A double play pays twice. */
	private static final long[][] PRIZES = { { 40, 0, 0 }, { 0, 300000, 0 }, { 0, 0, 20 },
			{ 0, 200000, 0 }, { 0, 50000, 10 }, { 0, 100000, 5 }, { 0, 0, 10 }, { 0, 100000, 0 },
			{ 0, 50000, 5 }, { 0, 0, 5 }, { 0, 50000, 0 }, { 0, 0, 0 } };

	private static long[] holdings() {
		return new long[] { diamonds(), GameDataStore.getInstance().getPlayerCoin(),
				GameDataStore.getInstance().getMuscle() };
	}

	@Test
	public void eachCodePaysItsPrizeHalvedForASinglePlayOnceAPlay() throws Exception {
		SlotActivity slot = open(today(), 0);
		Field awaiting = SlotActivity.class.getDeclaredField("awaitingResult");
		awaiting.setAccessible(true);
		for (int code = 3; code <= 14; code++) {
			for (int times = 1; times <= 2; times++) {
				// awaitingResult is static, set here with a null target, and a payout clears it,
				// so it is set again before every call.
				awaiting.setBoolean(null, true); // as a paid play leaves it
				long[] before = holdings();
				// The first argument is true for a single play.
				slot.grantReward(times == 1, code);
				long[] after = holdings();
				for (int k = 0; k < 3; k++) {
					assertEquals("code " + code + " x" + times + " item " + k,
							PRIZES[code - 3][k] * times, after[k] - before[k]);
				}
			}
		}
		// Code 14, the last one granted, pays nothing and shows this toast.
		assertEquals("Thanks, make lucky next time!", toast());
		assertTrue(slot.showResult);
		long[] before = holdings();
		// awaitingResult was cleared by the last payout and not set again.
		slot.grantReward(true, 3); // no play waiting: nothing more
		assertEquals(before[0], holdings()[0]);
	}

	@Test
	public void tooFewDiamondsOpenTheGetDiamondsDialogInstead() throws Exception {
		SlotActivity slot = open("2000,0,0", 0);
		setDiamonds(10);
		// A double play costs 20 on a new day, more than the 10 held.
		slot.findViewById(R.id.iv_double).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof GetDiamondDialog);
		assertEquals(10, diamonds());
		assertFalse(slot.spinning);
		slot.findViewById(R.id.iv_play).performClick(); // exactly the cost is enough
		assertTrue(slot.spinning);
		assertEquals(0, diamonds());
	}
}
