package com.renvozo.facebook;

import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.GameHallActivity;

final class GuideFinishListener implements FinishListener {
  final FriendInviteView view;

  GuideFinishListener(FriendInviteView view) {
    this.view = view;
  }

  @Override
  public void onFinished() {
    // Only when the hall is alive, the overlay guide is pending and friends are loaded; guideVisible
    // then follows the saved preference, which defaults to true.
    if (GameHallActivity.getInstance() != null && GameHallActivity.getInstance().mapOverlayView.guideVisible
        && view.loaded) {
      GameHallActivity.getInstance().mapOverlayView.showGuide();
      view.guideVisible = GGGApplication.prefs
          .getBoolean("facebookyindao", true);
    }
  }
}
