/*
 * Handles a tap on the Facebook invite guide tip: it triggers the real invite button, removes the
 * tip overlay from GameHallActivity's window, logs the guide step and switches the guide off both
 * in prefs and on the owning view.
 */
package com.renvozo.facebook;

import android.view.View;
import android.view.ViewGroup;

import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.renvozo.analytics.Analytics;
import com.renvozo.dialog.ActivityHolder;

/** guide点击处理 */
final class InviteTipClickListener implements View.OnClickListener {
  /**
   * Clicking the tip forwards the click to the invite view, then dismisses the guide so it is not
   * shown again.
   */
  final FriendInviteView owner;
  final View inviteView;
  final String buttonName;

  InviteTipClickListener(FriendInviteView owner, View inviteView, String buttonName) {
    this.owner = owner;
    this.inviteView = inviteView;
    this.buttonName = buttonName;
  }

  @Override
  public final void onClick(View v) {
    // Runs the invite view's own click listener before the tip is torn down.
    inviteView.performClick();

    owner.tipsView.setVisibility(View.GONE);
    ViewGroup decorView =
        (ViewGroup) GameHallActivity.getInstance().getWindow().getDecorView();
    decorView.removeView(owner.tipsView);
    Analytics.recordGuidStep(ActivityHolder.activity, buttonName);
    // commit writes the flag synchronously.
    GGGApplication.prefs.edit().putBoolean("facebookyindao", false).commit();
    owner.guideVisible = false;
  }
}
