/*
 * Starts the game from SplashActivity under Robolectric and follows the intent it starts into
 * GameHallActivity. The other test classes reuse openHall and text as their way in. The single
 * test prints the hall's player name, chips, diamonds, muscle and ground, and fails only if the
 * name is empty.
 */
package com.talritia.ggg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.teenpatti.activity.GameHallActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: opens the game from its launcher and prints what the hall shows.
 * Run it with `mvn -q test -Dtest=StartGameTest`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGameTest {

	/** Starts the launcher and follows it until it opens the hall. */
	public static GameHallActivity openHall() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup()
				.windowFocusChanged(true).get();
		// Polled rather than idled once: up to 200 rounds, each sleeping 20 ms of real time so
		// work on other threads can progress, then advancing the main looper by 100 ms of clock.
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			next = shadowOf(splash).getNextStartedActivity();
		}
		// After 200 rounds, about 20 s of looper clock, no start means the splash never moved on.
		assertNotNull("the splash opens the hall", next);
		assertEquals(GameHallActivity.class.getName(), next.getComponent().getClassName());
		GameHallActivity hall = Robolectric.buildActivity(GameHallActivity.class, next).setup()
				.windowFocusChanged(true).get();
		// Runs what the hall posted during setup before callers read its views.
		shadowOf(Looper.getMainLooper()).idle();
		return hall;
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void launchReachesTheHallWithTheSeededPlayer() throws Exception {
		GameHallActivity hall = openHall();
		String name = text(hall, R.id.playername_gamehall);
		System.out.println("Hall: player " + name
				+ ", chips " + text(hall, R.id.chip_gamehall)
				+ ", diamonds " + text(hall, R.id.diamond_gamehall)
				+ ", muscle " + text(hall, R.id.muscle_gamehall)
				+ ", ground " + (hall.groundId + 1) + " of 11");
		assertEquals(false, name.isEmpty());
	}
}
