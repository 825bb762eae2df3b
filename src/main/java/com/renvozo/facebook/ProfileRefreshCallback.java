package com.renvozo.facebook;

import com.talritia.teenpatti.activity.GameHallActivity;

/**
 * Refreshes the hall avatar once a photo has loaded. It needs a live GameHallActivity instance.
 */
final class ProfileRefreshCallback implements FinishListener {
    final ProfileCallback parent;

    ProfileRefreshCallback(ProfileCallback profileCallback) {
        this.parent = profileCallback;
    }

    @Override
    public final void onFinished() {
        GameHallActivity.getInstance().refreshAvatar();
    }
}
