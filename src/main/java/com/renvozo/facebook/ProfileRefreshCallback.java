package com.renvozo.facebook;

import com.talritia.teenpatti.activity.GameHallActivity;

/**
 * Refreshes the hall avatar once a photo has loaded, if the hall is still alive.
 */
final class ProfileRefreshCallback implements FinishListener {
    final ProfileCallback parent;

    ProfileRefreshCallback(ProfileCallback profileCallback) {
        this.parent = profileCallback;
    }

    @Override
    public final void onFinished() {
        if (GameHallActivity.getInstance() != null) {
            GameHallActivity.getInstance().refreshAvatar();
        }
    }
}
