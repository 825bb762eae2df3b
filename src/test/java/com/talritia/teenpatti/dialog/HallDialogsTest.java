/*
 * Robolectric tests of the rules inside the hall's dialogs: too few diamonds for chips or muscle,
 * a muscle dialog's ticking after it closes, a blank name, and the week-long check-in. Each test
 * clears the stores through GameHallActivityTest.resetStores and drives the hall with that class's
 * static tap, press, sql and toast helpers.
 */
package com.talritia.teenpatti.dialog;

import static com.talritia.teenpatti.activity.GameHallActivityTest.diamonds;
import static com.talritia.teenpatti.activity.GameHallActivityTest.press;
import static com.talritia.teenpatti.activity.GameHallActivityTest.sql;
import static com.talritia.teenpatti.activity.GameHallActivityTest.tap;
import static com.talritia.teenpatti.activity.GameHallActivityTest.text;
import static com.talritia.teenpatti.activity.GameHallActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.analytics.GameUtils;
import com.renvozo.database.DiamondStore;
import com.renvozo.database.GameDataStore;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.activity.GameHallActivityTest;
import com.talritia.teenpatti.data.GameConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The price, name and check-in rules of the hall's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class HallDialogsTest {

	@Before
	public void freshStores() throws Exception {
		GameHallActivityTest.resetStores();
	}

	@Test
	public void tooFewDiamondsOpenGetDiamondsInsteadOfBuying() throws Exception {
		GameHallActivity hall = GameHallActivityTest.open();
		// One diamond below the cheapest pack's price sends the player to GetDiamondDialog, with
		// the getdiamond toast and no chips added.
		sql("update playerinfo set diamond=? where id=0", GameConfig.chipPackPrices[0] - 1);
		long coin = GameDataStore.getInstance().getPlayerCoin();
		press(tap(hall, R.id.addchip_gamehall), R.id.leave_yes_buychipdialog);
		assertTrue(ShadowDialog.getLatestDialog() instanceof GetDiamondDialog);
		assertEquals(hall.getString(R.string.getdiamond), toast());
		assertEquals(coin, GameDataStore.getInstance().getPlayerCoin());
		// A single diamond does not buy one point either, so muscle stays at 10.
		sql("update playerinfo set diamond=? where id=0", 1);
		hall.muscle = 10;
		press(tap(hall, R.id.addmuscle_gamehall), R.id.buymuscle_one);
		assertTrue(ShadowDialog.getLatestDialog() instanceof GetDiamondDialog);
		assertEquals(10, hall.muscle);
	}

	@Test
	public void theMuscleCountdownStopsTickingOnceItsDialogCloses() throws Exception {
		GameHallActivity hall = GameHallActivityTest.open();
		hall.muscle = 10;
		BuyMuscleDialog buy = (BuyMuscleDialog) tap(hall, R.id.addmuscle_gamehall);
		// The dialog is closed through its likai button.
		press(buy, R.id.likai_buymuscle_dialog);
		GameHallActivityTest.idle(10);
		// The real 1300 ms sleep runs past a one-second tick. Even so, no message 0 may still be
		// waiting on the dialog's handler.
		Thread.sleep(1300);
		assertFalse(buy.handler.hasMessages(0));
	}

	@Test
	public void anEmptyNameIsRefused() throws Exception {
		GameHallActivity hall = GameHallActivityTest.open();
		String name = text(hall, R.id.playername_gamehall);
		Dialog info = tap(hall, R.id.playerhead_image);
		((EditText) info.findViewById(R.id.playername_playerinfodialog)).setText("   ");
		press(info, R.id.apply_playerinfo_layout);
		assertTrue(info.isShowing());
		assertEquals(hall.getString(R.string.not_input_name), toast());
		assertEquals(name, DiamondStore.getInstance().getName());
	}

	@Test
	public void checkInPaysTheDaysRewardOnceAndEndsAfterTheWeek() throws Exception {
		GameHallActivity hall = GameHallActivityTest.open();
		// Six days are done and the last check-in is 1000 ms after the epoch, long past, so day
		// seven is due.
		GGGApplication.prefsEditor.putInt("checkintime", 6).putLong("checkindate", 1000L).commit();
		GameUtils.showCheckInDialog(hall);
		Dialog checkin = ShadowDialog.getLatestDialog();
		assertTrue(checkin instanceof DailyCheckinDialog);
		int before = diamonds();
		press(checkin, R.id.getit);
		// The second press pays nothing, so the total rises by the 80 diamonds of day seven alone.
		press(checkin, R.id.getit);
		assertEquals(before + 80, diamonds()); // the seventh day's prize
		assertEquals(7, GGGApplication.prefs.getInt("checkintime", 0));
		checkin.dismiss();
		// With all seven days done, showCheckInDialog opens nothing new, and the latest dialog is
		// still the dismissed one.
		GGGApplication.prefsEditor.putInt("checkintime", 7).putLong("checkindate", 1000L).commit();
		GameUtils.showCheckInDialog(hall);
		assertSame(checkin, ShadowDialog.getLatestDialog());
	}
}
