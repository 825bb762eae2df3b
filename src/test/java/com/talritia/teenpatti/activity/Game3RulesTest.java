/*
 * Checks the rules one round of the table follows, reusing Game3ActivityTest's helpers through a
 * static import: turn order and laps, which buttons show at given bets, the sideshow timer, round
 * end and payout, the pot's chip drawing, robot raises and kicks, the endless ground and chat
 * bubbles. Most tests open a seeded classic table, wait for the player's turn and then edit seat
 * or game state directly, so the activity's next decision sees the planted values.
 */
package com.talritia.teenpatti.activity;

import static com.talritia.teenpatti.activity.Game3ActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.analytics.GameUtils;
import com.renvozo.imageloader.GameConstants;
import com.renvozo.widget.ChatToast;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.GameState;
import com.talritia.ggg.data.TableState;
import com.talritia.teenpatti.data.BitmapCache;

import java.util.concurrent.FutureTask;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/** The rules a round of the table rests on: turn order, button rules, limits, round end, robot choices. */
@RunWith(RobolectricTestRunner.class)
public class Game3RulesTest {

	@Test
	public void turnsPassToTheNextSeatInAndTheRoundCountsOncePerLap() throws Exception {
		Game3Activity g = classic();
		myTurn(g);
		// The state's dealer seat holds the seat after the one with the dealer badge, which is
		// where each lap starts.
		assertEquals(GameUtils.findNextOccupiedSeat(dealer(g)), g.gameState.getDealerSeat());
		for (int lap = 0; lap < 2; lap++) {
			int round = g.gameState.getRound();
			tap(g, g.chaalButton);
			// The loop waits up to 4 s for the turn to leave seat 0 after the chaal.
			for (int i = 0; i < 200 && g.gameState.getCurrentTurn() == 0; i++) {
				idle(20);
			}
			assertEquals(GameUtils.findNextOccupiedSeat(0), g.gameState.getCurrentTurn());
			myTurn(g);
			// The round count rises by exactly one for each full lap back to the player.
			assertEquals(round + 1, g.gameState.getRound());
		}
	}

	@Test(timeout = 180000)
	public void theWalkFromSeatZeroEndsThereWhenNoSeatIsInTheHand() throws Exception {
		Game3Activity g = classic();
		// No seat is left in the hand, so the walk has no occupied seat to stop at other than
		// where it began.
		for (int i = 0; i < 5; i++) {
			seat(g, i).setPlaying(false);
		}
		// the walk runs apart, so that the timeout can end the test if it never returns
		FutureTask<Integer> walk = new FutureTask<Integer>(() -> GameUtils.findNextOccupiedSeat(0));
		Thread walker = new Thread(walk);
		walker.setDaemon(true);
		walker.start();
		assertEquals(0, (int) walk.get());
	}

	@Test
	public void roundFoursLookComesBeforeThePlayersButtons() throws Exception {
		Game3Activity g = classic();
		myTurn(g);
		tap(g, g.chaalButton); // blind
		g.gameState.setDealerSeat(0); // the next lap starts round 4 at the player
		g.gameState.setRound(3);
		// The previous seat is set to seen so that the sideshow can show once the player's cards
		// are seen.
		seat(g, GameUtils.findPrevOccupiedSeat(0)).setSitting(true);
		myTurn(g);
		idle(100);
		// At round 4 the player's cards are seen before the buttons appear, so the sideshow shows
		// without a see tap.
		assertEquals(4, g.gameState.getRound());
		assertTrue(seat(g, 0).isSitting());
		assertTrue(shown(g.sideshowButton));
		long ante = g.gameState.getAnte(), seed = seat(g, 0).getSeed(), pot = g.potAmount;
		tap(g, g.chaalButton);
		assertEquals(pot + 2 * ante, g.potAmount); // a seen chaal
		charged(g, 0, seed);
		// A chaal leaves the table ante where it was.
		assertEquals(ante, g.gameState.getAnte());
	}

	/**
	 * Returns -1 when no seat has the dealer flag; empty seats are null and are skipped.
	 */
	static int dealer(Game3Activity g) {
		for (int i = 0; i < 5; i++) {
			if (seat(g, i) != null && seat(g, i).isDealer()) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void buttonsShowSideshowWithMoreThanTwoShowWithTwoNoneNearThePotLimitAndDoubleUpToTheBetLimit() throws Exception {
		Game3Activity g = classic();
		myTurn(g);
		int prev = GameUtils.findPrevOccupiedSeat(0);
		// showTurnState(0) redraws the player's buttons from the current state. A blind player
		// gets neither sideshow nor show.
		g.showTurnState(0);
		assertFalse(shown(g.sideshowButton) || shown(g.showButton));
		seat(g, prev).setSitting(true);
		tap(g, g.seeCardButton);
		assertTrue(shown(g.sideshowButton));
		assertFalse(shown(g.showButton));
		for (int i = 1; i < 5; i++) {
			seat(g, i).setPlaying(i == prev);
		}
		// With only the player and the previous seat left, the show button appears.
		g.showTurnState(0);
		assertTrue(shown(g.showButton));
		// When the pot is within two antes of its limit, neither sideshow nor show appears.
		g.potAmount = g.potLimit - 2 * g.gameState.getAnte();
		g.showTurnState(0);
		assertFalse(shown(g.sideshowButton) || shown(g.showButton));

		// A seen double needs a bet limit of at least four antes: with an ante of 10, a limit of
		// 40 shows the button and 39 hides it.
		g.appData.getGameState().setBetLimit(4 * g.gameState.getAnte());
		g.showTurnState(0);
		assertTrue(shown(g.doubleButton));
		g.appData.getGameState().setBetLimit(4 * g.gameState.getAnte() - 1);
		g.showTurnState(0);
		assertFalse(shown(g.doubleButton));
		seat(g, 0).setSitting(false);
		// A blind player with a bet limit of two antes gets no double button either.
		g.appData.getGameState().setBetLimit(2 * g.gameState.getAnte());
		g.showTurnState(0);
		assertFalse(shown(g.doubleButton));
	}

	@Test
	public void theSideshowTimerRefusesForThePlayerAfterTenSeconds() throws Exception {
		Game3Activity g = classic();
		myTurn(g);
		TableState r = robotAsks(g);
		int requester = GameUtils.findNextOccupiedSeat(0);
		g.lastClickTime = 0;
		// After robotAsks' 1 s, five more seconds pass and the request is still open.
		idle(5000);
		assertTrue(shown(g.sideshowDialog));
		// The loop waits up to 8 s for the timer to refuse. Both seats stay in the hand, and the
		// turn goes to the seat after the requester.
		for (int i = 0; i < 400 && g.gameState.getCurrentTurn() == 0; i++) {
			idle(20);
		}
		assertFalse(shown(g.sideshowDialog));
		assertTrue(seat(g, 0).isPlaying() && r.isPlaying());
		assertEquals(GameUtils.findNextOccupiedSeat(requester), g.gameState.getCurrentTurn());
	}

	@Test
	public void theLastSeatLeftWinsThePotAndItsCoinsAreSavedInTheRobotsTable() throws Exception {
		Game3Activity g = classic();
		myTurn(g);
		int opp = GameUtils.findPrevOccupiedSeat(0);
		for (int i = 1; i < 5; i++) {
			seat(g, i).setPlaying(i == opp);
		}
		// The opponent's chips and the pot are read before the player packs; the last seat in
		// takes the whole pot.
		long seed = seat(g, opp).getSeed(), pot = g.potAmount;
		tap(g, g.packButton);
		countdown(g);
		assertEquals(seed + pot, seat(g, opp).getSeed());
		// The coins are saved to the robots row on ground 0 with the winner's uid.
		assertEquals(seed + pot, number("select coin from robots where groundid=0 and uid=" + seat(g, opp).getPosition()));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPotOfThirteenTopChipsStandsTheThirteenthBesideTheFirstTwelve() {
		BitmapCache b = BitmapCache.getInstance();
		// The amount is 13 times the top chip threshold, drawn on the first frame.
		Bitmap pot = GameUtils.drawCoinAmount(13 * GameConstants.chipThresholds[5], b.frames[0]);
		int w = b.chips[1].getWidth();
		// the row is centred as one column, so the next column's middle is 6 chips from the left
		assertTrue(Color.alpha(pot.getPixel(6 * w, 33 + b.chips[1].getHeight() / 2)) > 0);
	}

	@Test
	public void robotsRaiseAfterThePlayerPacksUntilTheBetLimitAndThePotLimitForcesTheShowdown() throws Exception {
		Game3Activity g = classic();
		myTurn(g);
		for (int i = 1; i < 5; i++) {
			// Robots with stake 2 and 100000 chips keep raising after the player packs.
			seat(g, i).setStake(2);
			seat(g, i).setSeed(100000L);
		}
		long limit = g.appData.getGameState().getBetLimit(), top = 0;
		tap(g, g.packButton);
		for (int i = 0; i < 1500 && g.roundRunning; i++) {
			idle(20);
			top = Math.max(top, g.gameState.getAnte());
		}
		assertFalse(g.roundRunning);
		// The highest ante seen during the round is half the bet limit.
		assertEquals(limit / 2, top);
		idle(1500);
		// When the pot limit ends the round, the table shows its table_max toast.
		assertEquals(g.getString(R.string.table_max), toast());
	}

	@Test
	public void aRobotShortOfTheAntePacksIsKickedAndItsSeatRefilled() throws Exception {
		GameHallActivity hall = hall(1);
		Game3Activity g = enter(hall, R.id.classic_play).get();
		myTurn(g);
		int r = GameUtils.findNextOccupiedSeat(0);
		int uid = seat(g, r).getPosition();
		// One chip is short of the ante, so on its turn the robot packs and gets flagged for
		// kicking.
		seat(g, r).setSeed(1);
		tap(g, g.chaalButton);
		for (int i = 0; i < 300 && rosterEntry(1, uid).getKick() == 0; i++) {
			idle(20);
		}
		assertEquals(1, rosterEntry(1, uid).getKick());
		// 4 s lets a robot with another uid take the empty seat.
		idle(4000);
		assertNotNull(seat(g, r));
		assertTrue(seat(g, r).getPosition() != uid);
	}

	@Test
	public void onTheEndlessGroundRobotsBetOneShortOfTheAnteLeavesAndAPlayerShortIsOfferedChips() throws Exception {
		GameHallActivity hall = hall();
		ShadowChoreographer.setPaused(true);
		GameState state = new GameState(); // as the hall's enterGame sets it, with an ante unit
		state.setAnteUnit(5);
		GGGApplication.robotCache.setGameState(state);
		GameUtils.random = new Random(1);
		// groundId 100 is the endless ground the test name refers to. The table is built straight
		// from this intent, without the hall's tap.
		Intent endless = new Intent(hall, Game3Activity.class).putExtra("gameId", 1).putExtra("groundId", 100);
		ActivityController<Game3Activity> c = Robolectric.buildActivity(Game3Activity.class, endless).setup();
		idle(20);
		Game3Activity g = c.windowFocusChanged(true).get();
		myTurn(g);
		int r = GameUtils.findNextOccupiedSeat(0);
		seat(g, r).setSeed(1);
		tap(g, g.chaalButton);
		// On this ground the robot short of the ante leaves, and the seat stays empty.
		for (int i = 0; i < 300 && seat(g, r) != null; i++) {
			idle(20);
		}
		assertNull(seat(g, r));
		myTurn(g);
		// A player with no chips is offered chips here too.
		seat(g, 0).setSeed(0);
		g.updateAnteForSeat(0);
		tap(g, g.chaalButton);
		assertEquals(com.talritia.teenpatti.dialog.BuyChipDialog.class, dialog());
	}

	@Test
	public void anAnimatedChatBubbleComesAndGoesWithoutStoppingTheTable() throws Exception {
		Game3Activity g = classic();
		new ChatToast(g).show("", 1, 0, 0, 3, null);
		// 3.1 s of table time lets the bubble run and go away while the table stays open.
		idle(3100);
		assertFalse(g.isFinishing());
	}

	@Test
	public void aCautiousRobotWithAStrongHandNeverRaises() throws Exception {
		Game3Activity g = classic();
		myTurn(g);
		int r = GameUtils.findNextOccupiedSeat(0);
		// Stake 3 with a winCount of 1 marks a cautious robot holding a strong hand.
		seat(g, r).setStake(3);
		seat(g, r).winCount = 1;
		long ante = g.gameState.getAnte(), seed = seat(g, r).getSeed();
		tap(g, g.chaalButton);
		charged(g, r, seed);
		// The robot pays only a seen chaal, two antes, and the table ante stays where it was.
		assertEquals(seed - 2 * ante, seat(g, r).getSeed());
		assertEquals(ante, g.gameState.getAnte());
	}
}
