/*
 * Checks that opening the hall hands the application context to both analytics agents, with the
 * TalkingData app id taken from resources. The events recorded while opening and on a notice-board
 * click must land in both agents' static event lists. A second open records openGame without
 * brand_new_user.
 */
package com.renvozo.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.activity.StartGameTest;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The analytics SDKs start with the game, and the events the game records reach both. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

  @Test
  public void theGameStartsBothSdksAndTheirEventsArrive() throws Exception {
    // The event lists are static, so they are cleared before the hall opens to keep earlier tests'
    // events out.
    UMGameAgent.events.clear();
    TCAgent.events.clear();
    GameHallActivity hall = StartGameTest.openHall();
    assertSame(RuntimeEnvironment.getApplication(), UMGameAgent.context);
    assertSame(RuntimeEnvironment.getApplication(), TCAgent.context);
    assertEquals(hall.getString(R.string.talkingdata_appid), TCAgent.appId);

    // The click adds click_notice to the events that opening already recorded.
    hall.findViewById(R.id.noticeboard_gamehall).performClick();
    for (String event : new String[] {"openGame", "brand_new_user", "map_enter", "click_notice"}) {
      assertTrue(event, UMGameAgent.events.contains(event));
      assertTrue(event, TCAgent.events.contains(event));
    }
  }

  @Test
  public void aNewUserIsCountedOnlyOnTheFirstOpen() throws Exception {
    GameHallActivity hall = StartGameTest.openHall();
    // Cleared after the first open, so only what the second recordOpenGame call adds is checked.
    UMGameAgent.events.clear();
    Analytics.recordOpenGame(hall);
    assertTrue(UMGameAgent.events.contains("openGame"));
    assertFalse(UMGameAgent.events.contains("brand_new_user"));
  }
}
