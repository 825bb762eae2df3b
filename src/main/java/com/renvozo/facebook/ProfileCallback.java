/*
 * Handles the user's own Graph profile. The name is stored under fbname and shown in the game hall
 * only when fbname is not yet saved. The user is then merged into friendMap like a friend, and
 * loadPhoto refreshes the hall avatar when it finishes.
 */
package com.renvozo.facebook;

import android.net.Uri;

import com.facebook.GraphRequest;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.GameHallActivity;

import org.json.JSONObject;

final class ProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookShareManager owner;

    ProfileCallback(FacebookShareManager facebookShareManager) {
        this.owner = facebookShareManager;
    }

    @Override
    public final void onCompleted(JSONObject profile) {
        try {
            if (!GGGApplication.prefs.contains("fbname")) {
                GGGApplication.prefsEditor.putString("fbname", profile.getString("name")).commit();
                if (GameHallActivity.getInstance() != null) {
                    GameHallActivity.getInstance().setPlayerName(profile.getString("name"));
                }
            }
            Uri uri = com.facebook.internal.ImageRequest.getProfilePictureUri(profile.getString("id"), 100, 100);
            String name = profile.getString("name");
            String id = profile.getString("id");
            if (FacebookShareManager.friendMap.containsKey(name)) {
                FacebookShareManager.friendMap.get(name).setFbId(id);
                FacebookShareManager.friendMap.get(name).setInvited(true);
            } else {
                // An existing entry keeps its old photo URL; only new entries get the built uri.
                FacebookShareManager.friendMap.put(name, new FriendInfo(id, name, 0, uri.toString(), true));
            }
            FacebookShareManager.friendMap.get(name).loadPhoto(new ProfileRefreshCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
