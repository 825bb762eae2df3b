/*
 * Robolectric tests of diamond changes inserted through DiamondContentProvider's cache URI, sent
 * to a DiamondServer run in-process on loopback and found through the diamond.server system
 * property. Before the class runs, one server is started and stopped to get an address nothing
 * answers; a second is kept running for the whole class. Each test clears the stores and points
 * the property back at the live server; offline() switches it to the dead address. Sends run off
 * the main thread, so waitFor polls in real time and idles the looper between checks until cache
 * rows or server balances settle.
 */
package com.talritia.teenpatti.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.renvozo.database.DiamondStore;
import com.renvozo.database.GameDataStore;
import com.renvozo.dialog.ActivityHolder;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.GameHallActivityTest;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.teenpatti.activity.GameHallActivity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import diamondserver.DiamondServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Diamond changes through the content provider, against the local stand-in diamond server. */
@RunWith(RobolectricTestRunner.class)
public class DiamondContentProviderTest {
	private static final Uri CACHE = DiamondContract.DiamondCacheTable.CONTENT_URI;
	private static DiamondServer server;
	/**
	 * before keeps the property's earlier value so stopServer can restore or clear it.
	 */
	private static String live, dead, before;
	private ContentResolver resolver;

	@BeforeClass
	public static void startServer() throws Exception {
		DiamondServer gone = new DiamondServer(); // a loopback port nobody answers on
		gone.start();
		dead = gone.getAddress();
		gone.stop();
		server = new DiamondServer();
		server.start();
		live = server.getAddress();
		before = System.getProperty("diamond.server");
		System.setProperty("diamond.server", live);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		if (before == null) {
			System.clearProperty("diamond.server");
		} else {
			System.setProperty("diamond.server", before);
		}
	}

	@Before
	public void freshApp() throws Exception {
		GameHallActivityTest.resetSingletons(GameDataStore.class, DiamondStore.class);
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Earlier tests may have left the property pointing at the dead address or at the portal.
		System.setProperty("diamond.server", live);
	}

	private static void waitFor(String what, Callable<Boolean> done) throws Exception {
		// Polls up to 400 times at 25 ms, about 10 s, then asserts once more so a timeout fails
		// with the what message.
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(what, done.call());
	}

	private int rows() {
		Cursor c = resolver.query(CACHE, null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	private Integer failtime() {
		Cursor c = resolver.query(CACHE, null, null, null, null);
		// null when the cache table has no rows.
		Integer n = c.moveToFirst() ? c.getInt(c.getColumnIndex("failtime")) : null;
		c.close();
		return n;
	}

	/** Posts a change with the server out of reach, as a game screen does while offline. */
	private void offline(int type, int number, String time) throws Exception {
		System.setProperty("diamond.server", dead);
		ContentValues v = new ContentValues();
		v.put("number", number);
		v.put("time", time);
		v.put("taskid", 4);
		v.put("tasktype", type);
		resolver.insert(CACHE, v);
	}

	@Test
	public void everyChangeReachesTheServerWhichKeepsTheBalance() throws Exception {
		// Building the hall sends its first change, and the server's answer supplies the uid that
		// is saved in preferences.
		final GameHallActivity hall = Robolectric.buildActivity(GameHallActivity.class).setup().get();
		// the hall's own first change registers the player: the answer's uid is kept
		waitFor("uid saved", new Callable<Boolean>() {
			public Boolean call() {
				return !GGGApplication.prefs.getString("uid", "").isEmpty();
			}
		});
		final String uid = GGGApplication.prefs.getString("uid", "");
		final int start = DiamondStore.getInstance().getDiamond();
		assertEquals(Integer.valueOf(start), server.getBalance(uid));

		// An add of 30 under task 4 and a reduce of 10 under task 5 leave the server at start plus
		// 20, with no rows cached.
		DiamondStore.getInstance().addDiamond(4, 30);
		DiamondStore.getInstance().reduceDiamond(5, 10);
		waitFor("server balance", new Callable<Boolean>() {
			public Boolean call() {
				return Integer.valueOf(start + 20).equals(server.getBalance(uid));
			}
		});
		assertEquals(start + 20, DiamondStore.getInstance().getDiamond());
		assertEquals(0, rows());
		assertEquals("vnd.android.cursor.dir/vnd.firstprovider.diamondcache", resolver.getType(CACHE));
	}

	@Test
	public void aFailedAddIsCachedAndSentAgainWhenTheNetworkReturns() throws Exception {
		Robolectric.buildActivity(BaseActivity.class).setup();
		GGGApplication.prefs.edit().putString("uid", "7").commit();
		server.setBalance("7", 100);
		// The failed consume must leave no row behind; only the add of 30 is cached.
		offline(1, 5, "2026-01-01 10:00:00"); // a failed consume is not kept
		offline(0, 30, "2026-01-01 10:00:01");
		waitFor("first add cached", new Callable<Boolean>() {
			public Boolean call() {
				return rows() == 1;
			}
		});
		offline(0, 40, "2026-01-01 10:00:02");
		waitFor("two adds cached", new Callable<Boolean>() {
			public Boolean call() {
				return rows() == 2;
			}
		});
		// The extra 300 ms gives any late row time to appear before the count of 2 is checked.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, rows());
		// Row 1 is the first add, and a failed send while offline leaves its failtime at 0.
		Cursor c = resolver.query(Uri.withAppendedPath(CACHE, "1"), null, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals(30, c.getInt(c.getColumnIndex("number")));
		assertEquals(0, c.getInt(c.getColumnIndex("failtime")));
		c.close();
		resolver.delete(CACHE, "time = ?", new String[] { "2026-01-01 10:00:02" });
		assertEquals(1, rows());

		System.setProperty("diamond.server", live);
		// With no activity held, the connectivity broadcast alone must resend the rows.
		ActivityHolder.activity = null; // the broadcast may wake the app with no screen open
		RuntimeEnvironment.getApplication().sendBroadcast(
				new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor("resent and removed", new Callable<Boolean>() {
			public Boolean call() {
				return rows() == 0;
			}
		});
		// Only the row left after the delete is resent: 100 + 30 = 130.
		assertEquals(Integer.valueOf(130), server.getBalance("7"));
	}

	@Test
	public void anAddAnsweredWithAPageNotJsonIsCachedToo() throws Exception {
		Robolectric.buildActivity(BaseActivity.class).setup();
		GGGApplication.prefs.edit().putString("uid", "7").commit();
		HttpServer portal = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The sign-in page answers 200 with HTML instead of JSON, and the test expects the add to
		// be cached just as when the server is unreachable.
		portal.createContext("/", new HttpHandler() { // a network's sign-in page answers in the server's place
			public void handle(HttpExchange exchange) throws IOException {
				byte[] page = "<html>Sign in to the Wi-Fi</html>".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, page.length);
				exchange.getResponseBody().write(page);
				exchange.close();
			}
		});
		portal.start();
		System.setProperty("diamond.server", "http://localhost:" + portal.getAddress().getPort());
		ContentValues v = new ContentValues();
		v.put("number", 30);
		v.put("time", "2026-01-01 12:00:00");
		v.put("taskid", 4);
		v.put("tasktype", 0);
		resolver.insert(CACHE, v);
		waitFor("cached", new Callable<Boolean>() {
			public Boolean call() {
				return rows() == 1;
			}
		});
		// stop(0) closes the portal without waiting for open exchanges.
		portal.stop(0);
	}

	@Test
	public void aRowTheServerRefusesThreeTimesIsDropped() throws Exception {
		Robolectric.buildActivity(BaseActivity.class).setup();
		// The live server refuses this unknown uid, so each retry raises the row's failtime by
		// one, through 1, 2 and 3.
		GGGApplication.prefs.edit().putString("uid", "stranger").commit();
		offline(0, 30, "2026-01-01 11:00:00");
		waitFor("cached", new Callable<Boolean>() {
			public Boolean call() {
				return rows() == 1;
			}
		});
		System.setProperty("diamond.server", live);
		for (int i = 1; i <= 3; i++) {
			final Integer fails = i;
			DiamondContentProvider.retryCachedDiamonds();
			waitFor("fail " + i, new Callable<Boolean>() {
				public Boolean call() {
					return fails.equals(failtime());
				}
			});
		}
		// After three refusals the next retry removes the row, checked without waiting, and the
		// server never credits the uid.
		DiamondContentProvider.retryCachedDiamonds();
		assertEquals(0, rows());
		assertNull(server.getBalance("stranger"));
	}
}
