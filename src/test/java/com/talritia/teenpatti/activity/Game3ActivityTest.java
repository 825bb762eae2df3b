/*
 * Drives the game table activity end to end under Robolectric. Each test reseeds the shared game
 * store, opens the hall through StartGameTest.openHall, taps a mode's play button and builds the
 * activity from the intent the hall started. Static helpers move the main looper in frame-sized
 * steps, wait for the player's turn, tap with the click timestamp reset, plant hands in the
 * engine's Table singleton, and read the latest dialog, toast or store value. Game3RulesTest
 * reuses these helpers through a static import. GameDataStore, Table, GameUtils.random,
 * GuideManager and the application's robot cache are singletons that carry state between tests, so
 * a test seeds whatever it relies on before it enters a table.
 */
package com.talritia.teenpatti.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.analytics.BitmapUtils;
import com.renvozo.analytics.GameUtils;
import com.renvozo.database.GameDataStore;
import com.renvozo.guide.GuideManager;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.StartGameTest;
import com.talritia.ggg.data.TableState;
import com.talritia.teenpatti.data.RobotInfo;
import com.talritia.teenpatti.dialog.BuyChipDialog;
import com.talritia.teenpatti.dialog.BuyMuscleDialog;
import com.talritia.teenpatti.dialog.FriendRankDialog;
import com.talritia.teenpatti.dialog.Game3LeaveDialog;
import com.talritia.teenpatti.dialog.LevelUpDialog;
import com.talritia.teenpatti.dialog.SettingsDialog;
import com.talritia.teenpatti.dialog.TongguanDialog;
import com.talritia.teenpatti.dialog.UpgradeDialog;
import com.talromex.teenpatti.engine.Card;
import com.talromex.teenpatti.engine.CardConstants;
import com.talromex.teenpatti.engine.Table;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The table's jobs, each opened from the start command's hall, then the rules the round rests on. */
@RunWith(RobolectricTestRunner.class)
public class Game3ActivityTest {

	/** Moves the clock a frame at a time, so that view animations keep pace with the handlers' delays. */
	static void idle(long ms) {
		// The clock moves in 16 ms steps, and the last step is cut by Math.min so the total is
		// exactly ms: idle(40) idles for 16, 16 and then 8 ms.
		for (long t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Math.min(16, ms - t), TimeUnit.MILLISECONDS);
		}
	}

	static GameHallActivity hall() throws Exception {
		// Ground 0 is the ground most tests play on.
		return hall(0);
	}

	/**
	 * The game's store outlives a test's application, so the robots are seeded afresh (the launch
	 * seeds an empty robots table) and the player starts on the given ground with stamina.
	 */
	static GameHallActivity hall(int ground) throws Exception {
		// Both statements run before openHall, so the launch reads a cleared robots table and the
		// player's row with 20 stamina on the chosen ground.
		GameDataStore.getInstance().execSql("delete from robots");
		GameDataStore.getInstance().execSql("update playerinfo set muscle=20, groundid=" + ground + " where id=0");
		GameHallActivity hall = StartGameTest.openHall();
		// The guide step is set only after openHall returns, so the hall's own launch runs with
		// the step the store gave it and only tables opened later see step 1.
		GuideManager.getInstance().guidStep = 1;
		// A dialog the hall opened on launch is dismissed, so a later dialog() check sees only
		// dialogs the test caused.
		if (ShadowDialog.getLatestDialog() != null) {
			ShadowDialog.getLatestDialog().dismiss();
		}
		return hall;
	}

	/**
	 * Taps the hall's play button for a mode and builds the table it starts. The frame clock is
	 * paused so that the table's animations take their time as the looper's clock moves.
	 */
	static ActivityController<Game3Activity> enter(GameHallActivity hall, int button) {
		ShadowChoreographer.setPaused(true);
		// Resetting lastClickTime to 0 lets the tap through however soon it follows the last one,
		// which job1 needs because it enters four tables from one hall.
		hall.lastClickTime = 0;
		hall.findViewById(button).performClick();
		// The hall starts the table after a delay; 1.5 s of looper time lets that run before the
		// started intent is read.
		idle(1500);
		// getNextStartedActivity consumes the intent it returns, so each enter reads only the
		// table its own tap started.
		Intent intent = shadowOf(hall).getNextStartedActivity();
		assertEquals(Game3Activity.class.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume before the table gets window
		// focus.
		ActivityController<Game3Activity> c = Robolectric.buildActivity(Game3Activity.class, intent).setup();
		idle(20);
		return c.windowFocusChanged(true);
	}

	/** A classic table with a seeded deal. */
	static Game3Activity classic() throws Exception {
		GameHallActivity hall = hall();
		GameUtils.random = new Random(1);
		return enter(hall, R.id.classic_play).get();
	}

	static TableState seat(Game3Activity g, int i) {
		// Seat 0 is the local player. An empty seat reads as null, which the endless-ground test
		// asserts after a robot leaves.
		return g.appData.tables.get(i);
	}

	static boolean shown(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	/** Lets the robots play until the local player's buttons show; a robot's sideshow is refused. */
	static void myTurn(Game3Activity g) {
		// The wait is bounded at 400 passes of 50 ms, 20 s of table time. It stops only when a
		// round is running, the turn is seat 0 and the action buttons are visible.
		for (int i = 0; i < 400 && !(g.roundRunning && g.gameState.getCurrentTurn() == 0 && shown(g.actionLayout)); i++) {
			// A robot's sideshow request would keep the turn away from the player, so the helper
			// answers no and the loop can go on.
			if (shown(g.sideshowDialog)) {
				tap(g, g.noButton);
			}
			idle(50);
		}
		assertTrue("the player's turn comes", shown(g.actionLayout));
	}

	static void tap(Game3Activity g, View v) {
		// The click timestamp is cleared before every tap, so two taps made within one idle step
		// both count.
		g.lastClickTime = 0;
		v.performClick();
	}

	/** Runs until the seat's bet is taken from its chips. */
	static void charged(Game3Activity g, int seat, long seed) {
		// The loop waits up to 250 × 20 ms, 5 s, for the seat's chips to move away from the given
		// value. It returns quietly on timeout, and the caller's assertEquals then reports the
		// failure.
		for (int i = 0; i < 250 && seat(g, seat).getSeed() == seed; i++) {
			idle(20);
		}
	}

	/** Gives a seat a hand through the engine's table, as CardDealer does. */
	static void hand(Game3Activity g, int seat, int... ids) {
		// The engine's hand list is cleared and refilled in place. Only the first three ids are
		// used, so ids must have at least three entries; each card gets its rank from
		// RANK_OF_VALUE and a position from 0 to 2.
		List<Card> cards = Table.getInstance().seats[seat].cards;
		cards.clear();
		for (int i = 0; i < 3; i++) {
			Card card = new Card();
			card.setCard(ids[i]);
			card.setRank(CardConstants.RANK_OF_VALUE[ids[i]]);
			card.setIndex(i);
			cards.add(card);
		}
	}

	/**
	 * The player's three column is aliased to coin so that number() can read it through
	 * RobotInfo.getCoin.
	 */
	static final String TRIOS = "select three as coin from playerinfo where id=0";
	/**
	 * The tests give TRIO to the side meant to win a show or sideshow and LOW to the side meant to
	 * lose it.
	 */
	static final int[] TRIO = { 49, 50, 51 }, LOW = { 1, 6, 19 };

	static RobotInfo rosterEntry(int ground, int uid) {
		// The robot cache keys each roster by its ground as a string. The result is null when no
		// robot on that ground has the uid.
		for (RobotInfo r : GGGApplication.robotCache.getRobotsByGround().get("" + ground)) {
			if (r.getUid() == uid) {
				return r;
			}
		}
		return null;
	}

	static Class<?> dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null when no dialog has shown or the latest one is dismissed, so tests compare the class
		// directly against the expected dialog.
		return d != null && d.isShowing() ? d.getClass() : null;
	}

	/** The latest text toast; robot chat bubbles are toasts too. */
	static String toast() {
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		// Toasts are scanned newest first. A toast whose view has no tv_toast text, such as a chat
		// bubble, is skipped.
		for (int i = toasts.size() - 1; i >= 0; i--) {
			TextView text = (TextView) toasts.get(i).getView().findViewById(R.id.tv_toast);
			if (text != null) {
				return text.getText().toString();
			}
		}
		return null;
	}

	/** A robot's seen chaal as the robot handler builds it in case 29. */
	static Map<String, Object> robotChaal(Game3Activity g, int seat, long ante) {
		// pid and nextplayer are one-based seat numbers, so seat 2 is sent as pid 3. coin carries
		// the robot's chips before the charge, and ante is the bet the caller passes in; robotAsks
		// passes twice the table ante.
		Map<String, Object> move = new HashMap<String, Object>();
		ISFSObject params = new SFSObject();
		move.put("cmd", "CHAALED");
		move.put("params", params);
		params.putInt("pid", seat + 1);
		params.putInt("nextplayer", GameUtils.findNextOccupiedSeat(seat) + 1);
		params.putLong("coin", seat(g, seat).getSeed());
		params.putLong("ante", ante);
		// The pot is raised here on the activity itself. robotAsks reads the pot before this call
		// and expects exactly one ante more after the handler runs.
		g.potAmount += ante;
		params.putLong("potamount", g.potAmount);
		return move;
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void job1_eachModeOpensFiveSeatsWithRosterRobotsDealerAndThePlayer() throws Exception {
		// A single hall opens all four modes one after another, so the roster read from ground 0
		// applies to every table.
		GameHallActivity hall = hall();
		int[] buttons = { R.id.classic_play, R.id.royal_play, R.id.joker_play, R.id.hukam_play };
		// The button at index m starts gameId games[m]: classic 1, royal 6, joker 7, hukam 8.
		int[] games = { 1, 6, 7, 8 };
		Set<Integer> roster = new HashSet<Integer>();
		for (RobotInfo r : GGGApplication.robotCache.getRobotsByGround().get("0")) {
			roster.add(r.getUid());
		}
		for (int m = 0; m < 4; m++) {
			ActivityController<Game3Activity> c = enter(hall, buttons[m]);
			Game3Activity g = c.get();
			assertEquals(games[m], g.gameId);
			// Only the royal table (m == 1) uses cardFaces as its card fronts; every other mode
			// uses cardsAll.
			assertSame(m == 1 ? g.cardImages.cardFaces : g.cardImages.cardsAll, g.cardImages.cardsFront);
			int dealers = 0;
			for (int i = 0; i < 5; i++) {
				TableState t = seat(g, i);
				assertNotNull(t);
				assertEquals(t.getNickName(), g.nameTexts[i].getText().toString());
				assertEquals(GameUtils.formatCoins(t.getSeed()), g.coinTexts[i].getText().toString());
				if (i > 0) {
					// The position of each robot seat holds the uid of a robot on the ground's
					// roster.
					assertTrue(roster.contains(t.getPosition()));
				}
				if (t.isDealer()) {
					dealers++;
					assertTrue(shown(g.dealerBadges[i]));
				}
			}
			assertEquals(1, dealers);
			// The player's seat also maps to a roster entry, the one whose id is 0, and its coins
			// are the chips the seat shows.
			RobotInfo me = rosterEntry(0, seat(g, 0).getPosition());
			assertEquals(0, me.getId());
			assertEquals(StartGameTest.text(hall, R.id.playername_gamehall), g.nameTexts[0].getText().toString());
			assertEquals(me.getCoin(), seat(g, 0).getSeed());
			assertSame(GGGApplication.avatarBitmap, ((BitmapDrawable) g.avatarViews[0].getDrawable()).getBitmap());
			assertSame(g.cardImages.ranks[seat(g, 0).getLevel()],
					((BitmapDrawable) g.levelIcons[0].getDrawable()).getBitmap());
			// Each table is taken down before the next tap on the same hall.
			c.pause().stop().destroy();
		}
	}

	@Test
	public void job2_everySeatPaysTheAnteAndGetsThreeCardsAndTheWildModesPickTheirCards() throws Exception {
		GameHallActivity hall = hall();
		// The hukam deal is seeded with Random(3), so the wild rank it picks is the same on every
		// run.
		GameUtils.random = new Random(3);
		ActivityController<Game3Activity> c = enter(hall, R.id.hukam_play);
		Game3Activity g = c.get();
		// Chips are recorded before the round begins, because each seat's ante is taken only when
		// the round starts.
		long[] before = new long[5];
		for (int i = 0; i < 5; i++) {
			before[i] = seat(g, i).getSeed();
		}
		for (int i = 0; i < 200 && !g.roundRunning; i++) {
			idle(50);
		}
		assertTrue(g.roundRunning);
		// One ante per seat: with an ante unit of 10, the pot is 50 and each seat is 10 short of
		// its recorded chips.
		assertEquals(5 * g.anteUnit, g.potAmount);
		for (int i = 0; i < 5; i++) {
			assertEquals(before[i] - g.anteUnit, seat(g, i).getSeed());
			assertEquals(3, Table.getInstance().seats[i].cards.size());
			for (int j = 0; j < 3; j++) {
				assertTrue(shown(g.cardViews[i][j]));
			}
		}
		// wildRanks is a string. On the hukam table it parses to a rank from 2 to 14.
		int wild = Integer.parseInt(Table.getInstance().wildRanks);
		assertTrue(wild >= 2 && wild <= 14);
		c.pause().stop().destroy();

		g = enter(hall, R.id.joker_play).get();
		idle(300);
		// The joker table fixes the wild string to "16" and deals card id 54 as the player's first
		// card, so no seed is needed here.
		assertEquals("16", Table.getInstance().wildRanks);
		assertEquals(54, Table.getInstance().seats[0].cards.get(0).getCard().intValue());
	}

	@Test
	public void job3_playerSeesChaalsDoublesAndPacks() throws Exception {
		Game3Activity g = classic();
		myTurn(g);
		assertTrue(shown(g.seeCardButton));
		// Seeing turns the player's seat to sitting, labels it Seen and shows the face image of
		// the first card.
		tap(g, g.seeCardButton);
		idle(100);
		assertTrue(seat(g, 0).isSitting());
		assertEquals("Seen", g.statusTexts[0].getText().toString());
		Card first = Table.getInstance().seats[0].cards.get(0);
		assertSame(g.cardImages.cardsFront[first.getCard()], ((BitmapDrawable) g.cardViews[0][0].getDrawable()).getBitmap());

		long ante = g.gameState.getAnte(), seed = seat(g, 0).getSeed(), pot = g.potAmount;
		assertTrue(shown(g.doubleButton));
		tap(g, g.doubleButton);
		// A seen double costs four antes: with an ante of 10 the pot rises by 40 at the tap, the
		// chips drop by 40 once the bet animation ends, and the table ante doubles to 20.
		assertEquals(pot + 4 * ante, g.potAmount);
		// The buttons hide at the tap itself, while the chips are taken later, which is why
		// charged() waits for them.
		assertFalse(shown(g.actionLayout));
		charged(g, 0, seed);
		assertEquals(seed - 4 * ante, seat(g, 0).getSeed());
		assertEquals(2 * ante, g.gameState.getAnte());

		myTurn(g);
		ante = g.gameState.getAnte();
		pot = g.potAmount;
		tap(g, g.chaalButton);
		// A seen chaal costs twice the table ante.
		assertEquals(pot + 2 * ante, g.potAmount);

		myTurn(g);
		tap(g, g.packButton);
		// Packing hides the player's cards and takes the seat out of the hand.
		idle(1500);
		assertFalse(seat(g, 0).isPlaying());
		assertEquals("Packed", g.statusTexts[0].getText().toString());
		assertFalse(shown(g.cardViews[0][0]));
	}

	@Test
	public void job4_playerAsksARobotThatRefusesThenARobotAsksThePlayerWhoAccepts() throws Exception {
		Game3Activity g = classic();
		myTurn(g);
		// The sideshow goes to the previous seat still in the hand, which is set to seen so that
		// the sideshow button can show.
		int target = GameUtils.findPrevOccupiedSeat(0);
		seat(g, target).setSitting(true);
		hand(g, 0, TRIO);
		// A winCount of 1 makes the robot refuse, as in the next test.
		seat(g, 0).winCount = 1;
		tap(g, g.seeCardButton);
		assertTrue(shown(g.sideshowButton));
		// The sideshow request is charged as a seen chaal, two antes, even when it is refused.
		long seed = seat(g, 0).getSeed(), bet = 2 * g.gameState.getAnte();
		tap(g, g.sideshowButton);
		assertTrue(shown(g.sideshowRow));
		idle(2000);
		assertEquals(seat(g, target).getNickName() + " refused you.", toast());
		assertEquals(seed - bet, seat(g, 0).getSeed());
		assertTrue(seat(g, target).isPlaying());

		myTurn(g);
		TableState r = robotAsks(g);
		// The requester is the seat after the player; giving it LOW lets the player's TRIO win
		// once the player accepts.
		hand(g, GameUtils.findNextOccupiedSeat(0), LOW);
		tap(g, g.yesButton);
		idle(5000);
		assertEquals("You win.", toast());
		// The loser of an accepted sideshow leaves the hand, and the winner stays in.
		assertFalse(r.isPlaying());
		assertTrue(seat(g, 0).isPlaying());
	}

	@Test
	public void job4_aSideshowRefusedByTheLastRobotInPassesTheTurnOn() throws Exception {
		Game3Activity g = classic();
		myTurn(g);
		int target = GameUtils.findPrevOccupiedSeat(0);
		seat(g, target).setSitting(true);
		seat(g, 0).winCount = 1; // the robot refuses
		tap(g, g.seeCardButton);
		tap(g, g.sideshowButton);
		for (int i = 1; i < 5; i++) { // the others pack as the player asks
			seat(g, i).setPlaying(i == target);
		}
		long pot = g.potAmount;
		// 2 s of table time lets the refusal come back and the turn pass to the target, the only
		// robot still in the hand.
		idle(2000);
		assertEquals(seat(g, target).getNickName() + " refused you.", toast());
		myTurn(g);
		assertTrue(g.potAmount > pot); // the robot's bet
	}

	/**
	 * At the player's seen turn, the seat after the player chaals seen and, by the seeded 20%
	 * chance, asks the player for a sideshow: the move the robot handler funnels through case 32.
	 */
	static TableState robotAsks(Game3Activity g) {
		// Only a seen player can be asked, so the cards are seen first if they are not already.
		if (!seat(g, 0).isSitting()) {
			tap(g, g.seeCardButton);
		}
		int requester = GameUtils.findNextOccupiedSeat(0);
		TableState r = seat(g, requester);
		r.setSitting(true);
		long seed = r.getSeed(), pot = g.potAmount, ante = 2 * g.gameState.getAnte();
		GameUtils.random = new Random(2);
		g.robotHandler.sendDelayedMessage(32, robotChaal(g, requester, ante), 0, 47, 10);
		// One second lets the handler charge the requester and open the player's sideshow dialog.
		idle(1000);
		assertTrue(shown(g.sideshowDialog));
		// The requester pays the ante carried in its move, twice the table ante, and the pot rises
		// by the same amount.
		assertEquals(seed - ante, r.getSeed());
		assertEquals(pot + ante, g.potAmount);
		return r;
	}

	@Test
	public void job5_robotLooksChatsAndBetsOnItsTurn() throws Exception {
		Game3Activity g = classic();
		myTurn(g);
		int r = GameUtils.findNextOccupiedSeat(0);
		// The robot after the player starts blind with stake 1, and Random(5) fixes the choices it
		// makes on its turn.
		seat(g, r).setStake(1);
		seat(g, r).setSitting(false);
		long ante = g.gameState.getAnte(), seed = seat(g, r).getSeed();
		GameUtils.random = new Random(5);
		tap(g, g.chaalButton);
		long pot = g.potAmount;
		charged(g, r, seed);
		assertTrue(seat(g, r).isSitting());
		assertTrue(shown(g.seenBadges[r]));
		long paid = seed - seat(g, r).getSeed();
		// The robot saw its cards and then paid a seen chaal or a seen double: with an ante of 10,
		// either 20 or 40.
		assertTrue(paid == 2 * ante || paid == 4 * ante);
		// The check uses >= because seats after the robot may have bet too before the check runs.
		assertTrue(g.potAmount >= pot + paid);
		idle(1500);
		// The robot's chat bubble is shown as a toast whose image view has a drawable.
		View bubble = ShadowToast.getLatestToast().getView().findViewById(R.id.chattoast_iv);
		assertNotNull(((ImageView) bubble).getDrawable());
	}

	@Test
	public void job6_aShowEndsTheRoundPaysAndSavesTheWinnerAndCountsDownANewRound() throws Exception {
		Game3Activity g = classic();
		myTurn(g);
		// Every robot but the previous seat folds, so only two seats are left and a show can be
		// asked for.
		int opp = GameUtils.findPrevOccupiedSeat(0);
		for (int i = 1; i < 5; i++) {
			seat(g, i).setPlaying(i == opp);
		}
		seat(g, opp).setSitting(true);
		hand(g, 0, TRIO);
		hand(g, opp, LOW);
		// The win count and the trio counter are read before the show, so each can be checked to
		// rise by one.
		int wins = GameDataStore.getInstance().getWin();
		long trios = number(TRIOS);
		tap(g, g.seeCardButton);
		assertTrue(shown(g.showButton));
		// With only two seats left, the show button replaces the sideshow button.
		assertFalse(shown(g.sideshowButton));
		long seed = seat(g, 0).getSeed(), bet = 2 * g.gameState.getAnte(), pot = g.potAmount;
		tap(g, g.showButton);
		countdown(g);
		idle(2500);
		// With chips 1000, a bet of 20 and a pot of 50, the show makes the pot 70 and leaves the
		// player with 980 + 70 = 1050, which is seed + pot.
		long won = seed + pot; // the pot with the show's one bet
		assertEquals(won, seat(g, 0).getSeed());
		assertEquals(won, rosterEntry(0, seat(g, 0).getPosition()).getCoin());
		// The robots row with id 0 on the player's ground holds the player's coins, and the roster
		// entry is updated to match.
		assertEquals(won, number("select coin from robots where id=0 and groundid=0"));
		assertEquals(wins + 1, GameDataStore.getInstance().getWin());
		assertEquals(trios + 1, number(TRIOS));
		assertTrue(shown(g.sealImage));
		// The loop dismisses any dialog the round's end opens until the next round starts, for at
		// most 10 s.
		for (int i = 0; i < 200 && !g.roundRunning; i++) {
			if (dialog() != null) {
				ShadowDialog.getLatestDialog().dismiss();
			}
			idle(50);
		}
		assertTrue(g.roundRunning);
	}

	/** Runs until the next round's countdown shows. */
	static void countdown(Game3Activity g) {
		// The wait lasts up to 10 s for the start text to be visible and to begin with "New game
		// starts in".
		for (int i = 0; i < 200 && !(shown(g.gameStartInfo) && g.gameStartInfo.getText().toString().startsWith("New game starts in")); i++) {
			idle(50);
		}
		assertTrue(shown(g.gameStartInfo));
	}

	/** A number read from the game's store; the SQL names it "coin". */
	static long number(String sql) {
		// Only the first row is read. The row is mapped as a RobotInfo, so the selected column has
		// to be named coin.
		return GameDataStore.getInstance().query(sql, RobotInfo.class).get(0).getCoin();
	}

	@Test
	public void job7_betweenRoundsTheRankLevelGroundStaminaAndChipDialogsOpen() throws Exception {
		Game3Activity g = classic();
		// The hall is still alive behind the table, and its muscle field is the stamina the table
		// checks.
		GameHallActivity hall = GameHallActivity.getInstance();
		hall.muscle = 20;
		List<RobotInfo> roster = GGGApplication.robotCache.getRobotsByGround().get("0");
		RobotInfo me = rosterEntry(0, seat(g, 0).getPosition());
		// The roster entry right after the player is given one coin more than the player, so
		// checkGameProgress sees a drop in rank and opens the rank dialog.
		RobotInfo below = roster.get(roster.indexOf(me) + 1);
		below.setCoin(me.getCoin() + 1);
		g.checkGameProgress();
		assertEquals(FriendRankDialog.class, dialog());
		rowsAreTheirs(g, roster, me, R.id.downGrade_layout);
		ShadowDialog.getLatestDialog().dismiss();
		// With that robot back at 0 coins the player climbs again, and the next check opens the
		// rank-up dialog.
		below.setCoin(0);
		g.checkGameProgress();
		assertEquals(UpgradeDialog.class, dialog());
		ShadowDialog.getLatestDialog().dismiss();
		// Raising the stored level by one opens the level-up dialog and its diamond toast.
		GameDataStore.getInstance().execSql("update playerinfo set level=level+1 where id=0");
		g.checkGameProgress();
		assertEquals(LevelUpDialog.class, dialog());
		assertEquals(g.getString(R.string.levelupgetdiamond), toast());
		ShadowDialog.getLatestDialog().dismiss();
		// With no stamina, the check offers stamina for sale.
		hall.muscle = 0;
		g.checkGameProgress();
		assertEquals(BuyMuscleDialog.class, dialog());
		ShadowDialog.getLatestDialog().dismiss();

		// With no chips left, recomputing the seat's ante and then tapping chaal opens the chip
		// shop instead of betting.
		seat(g, 0).setSeed(0);
		g.updateAnteForSeat(0);
		tap(g, g.chaalButton);
		assertEquals(BuyChipDialog.class, dialog());
		ShadowDialog.getLatestDialog().dismiss();

		// Very large chips first climb the roster. A second check then opens the tongguan dialog
		// and writes the player's coins to the robots row on ground 1.
		seat(g, 0).setSeed(999999L);
		me.setCoin(999999L);
		g.checkGameProgress();
		assertEquals(UpgradeDialog.class, dialog());
		ShadowDialog.getLatestDialog().dismiss();
		g.checkGameProgress();
		assertEquals(TongguanDialog.class, dialog());
		assertEquals(999999L, number("select coin from robots where id=0 and groundid=1"));
	}

	/** Each robot's row in the open rank dialog shows its own level and face. */
	static void rowsAreTheirs(Game3Activity g, List<RobotInfo> roster, RobotInfo me, int layout) {
		// Rows are matched to roster robots by the name text. The player's own entry is skipped,
		// and a row with no matching name is not checked.
		ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(layout);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			for (RobotInfo r : roster) {
				if (r != me && r.getName().equals(((TextView) row.findViewById(R.id.friend_name_item)).getText().toString())) {
					assertSame(r.getName(), g.cardImages.ranks[r.getLevel()], ((BitmapDrawable) ((ImageView) row.findViewById(R.id.friend_lv_item)).getDrawable()).getBitmap());
					assertSame(r.getName(), g.cardImages.faces[r.getPhoto()], ((BitmapDrawable) ((ImageView) row.findViewById(R.id.friend_head_item)).getDrawable()).getBitmap());
				}
			}
		}
	}

	@Test
	public void job7_rowsRebuiltAfterADropOfMoreThanFourPlacesShowTheirOwnRanks() throws Exception {
		ActivityController<Game3Activity> c = enter(hall(2), R.id.classic_play);
		Game3Activity g = c.get();
		// Pausing keeps the table from moving chips while ranks are changed by hand.
		c.pause();
		List<RobotInfo> roster = GGGApplication.robotCache.getRobotsByGround().get("2");
		RobotInfo me = rosterEntry(2, seat(g, 0).getPosition());
		seat(g, 0).setSeed((roster.get(3).getCoin() + roster.get(4).getCoin()) / 2); // fifth, by the rank-up dialog
		me.setCoin(seat(g, 0).getSeed());
		g.checkGameProgress();
		ShadowDialog.getLatestDialog().dismiss();
		for (int i = 5; i < 10; i++) { // then five robots pass the player
			roster.get(i).setCoin(me.getCoin() + i);
		}
		g.checkGameProgress();
		FriendRankDialog dialog = (FriendRankDialog) ShadowDialog.getLatestDialog();
		// refreshRows rebuilds the rows before their rank images are checked.
		dialog.refreshRows();
		ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.downGrade_layout);
		for (int i = 0; i < 5; i++) { // ranked 6 to 9, then the player's 10
			Bitmap rank = ((BitmapDrawable) ((ImageView) rows.getChildAt(i).findViewById(R.id.friend_rank_item)).getDrawable()).getBitmap();
			// sameAs compares pixels. The row at index i must show the number image for 6 + i,
			// from 6 at i = 0 to 10 at i = 4.
			assertTrue(rank.sameAs(BitmapUtils.buildAltNumberBitmap(6 + i)));
		}
	}

	@Test
	public void job7_rankUpRowsShowTheNamedRobotsLevelAndFaceAsTheDialogOpensAndAfterItsSlides() throws Exception {
		ActivityController<Game3Activity> c = enter(hall(2), R.id.classic_play);
		Game3Activity g = c.get();
		c.pause(); // no bets move the ranks while the dialog shows, as between rounds
		List<RobotInfo> roster = GGGApplication.robotCache.getRobotsByGround().get("2");
		RobotInfo me = rosterEntry(2, seat(g, 0).getPosition());
		for (int climb : new int[] { 6, 2 }) { // past four places, then fewer
			int to = roster.indexOf(me) - climb; // chips halfway between the robots at to and to - 1
			seat(g, 0).setSeed((roster.get(to).getCoin() + roster.get(to - 1).getCoin()) / 2);
			me.setCoin(seat(g, 0).getSeed());
			g.checkGameProgress();
			assertEquals(UpgradeDialog.class, dialog());
			rowsAreTheirs(g, roster, me, R.id.upGrade_layout);
			// Window focus starts the dialog's slide, and 8 s lets it end before the rows are
			// checked again.
			ShadowDialog.getLatestDialog().onWindowFocusChanged(true);
			idle(8000);
			rowsAreTheirs(g, roster, me, R.id.upGrade_layout);
			ShadowDialog.getLatestDialog().dismiss();
		}
	}

	@Test
	public void job8_leavePauseResumeSettingsAndCameraShare() throws Exception {
		GameHallActivity hall = hall();
		ActivityController<Game3Activity> c = enter(hall, R.id.classic_play);
		Game3Activity g = c.get();
		myTurn(g);
		// A chaal before the pause leaves robot moves pending, so the wait below shows that
		// nothing runs while paused.
		tap(g, g.chaalButton);
		// Pausing clears gameRunning and hides the camera image.
		c.pause();
		assertFalse(g.gameRunning);
		assertFalse(shown(g.cameraImage));
		long pot = g.potAmount;
		// 8 s of table time passes while paused, and the pot must not change.
		idle(8000);
		assertEquals(pot, g.potAmount);
		c.resume();
		assertTrue(g.gameRunning);
		myTurn(g);
		assertTrue(g.potAmount > pot);

		tap(g, g.settingsButton);
		assertEquals(SettingsDialog.class, dialog());
		ShadowDialog.getLatestDialog().dismiss();
		// A tap on the camera image makes it unclickable.
		g.cameraImage.performClick();
		assertFalse(g.cameraImage.isClickable());

		// The back key opens the leave dialog and stops the game until it is answered.
		g.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Game3LeaveDialog.class, dialog());
		assertFalse(g.gameRunning);
		// Answering no sets the game running again, and the back button then opens the same
		// dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.leave_no).performClick();
		assertTrue(g.gameRunning);
		tap(g, g.backButton);
		// Answering yes finishes the table and starts the hall.
		ShadowDialog.getLatestDialog().findViewById(R.id.leave_yes).performClick();
		assertTrue(g.isFinishing());
		assertEquals(GameHallActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
	}
}
