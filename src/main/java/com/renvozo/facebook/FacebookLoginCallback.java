/*
 * Completes a Facebook login. On success it logs the profile name, copies it as a nickname onto
 * the first robot table when one exists, marks the SDK ready, asks for publish permission, fetches
 * friends, records the login and runs a waiting pendingCallback once. Cancel does nothing, and an
 * error shows a connect-failed toast on the activity given at construction.
 */
package com.renvozo.facebook;

import android.app.Activity;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.facebook.Profile;
import com.talritia.ggg.GGGApplication;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.widget.ToastUtils;
import com.renvozo.analytics.Analytics;
import com.renvozo.analytics.AppLog;

final class FacebookLoginCallback implements com.facebook.FacebookCallback<com.facebook.login.LoginResult> {
    final FacebookShareManager owner;
    final Activity activity;

    FacebookLoginCallback(FacebookShareManager facebookShareManager, Activity activity) {
        this.owner = facebookShareManager;
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        Profile profile = Profile.getCurrentProfile();
        if (profile == null || profile.getName() == null) {
            AppLog.error("facebook登录成功", "未获取到用户名");
        } else {
            AppLog.error("facebook登录成功", "username:" + profile.getName());
            // Skips the rename when the cache, its tables or the first table is null.
            if (!(GGGApplication.robotCache == null || GGGApplication.robotCache.tables == null || GGGApplication.robotCache.tables.get(0) == null)) {
                GGGApplication.robotCache.tables.get(0).setNickName(profile.getName());
            }
        }
        FacebookShareManager.sdkReady = true;
        FacebookShareManager.requestPublishPermission(this.owner);
        FacebookShareManager.fetchFriends(this.owner);
        Analytics.recordFbLogin(ActivityHolder.activity);
        if (this.owner.pendingCallback != null) {
            this.owner.pendingCallback.onFinished();
            // Cleared after running so a later login does not repeat it.
            this.owner.pendingCallback = null;
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(com.facebook.FacebookException facebookException) {
        ToastUtils.showShortToast(this.activity, this.activity.getString(R.string.connect_facebook_fail));
    }
}
