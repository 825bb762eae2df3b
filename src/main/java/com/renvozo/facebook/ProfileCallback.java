package com.renvozo.facebook;

import android.net.Uri;

import com.facebook.GraphRequest;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.GameHallActivity;

import org.json.JSONObject;

/**
 * Saves the user's Facebook name once, then adds the user to friendMap as invited and loads the
 * avatar.
 */
final class ProfileCallback implements GraphRequest.d {
    final FacebookShareManager owner;

    ProfileCallback(FacebookShareManager facebookShareManager) {
        this.owner = facebookShareManager;
    }

    @Override
    public final void a(JSONObject jSONObject) {
        try {
            // The name is written only when no "fbname" key exists, so later logins never
            // overwrite it.
            if (!GGGApplication.prefs.contains("fbname")) {
                GGGApplication.prefsEditor.putString("fbname", jSONObject.getString("name")).commit();
                if (GameHallActivity.getInstance() != null) {
                    GameHallActivity.getInstance().setPlayerName(jSONObject.getString("name"));
                }
            }
            // Any missing "name" or "id" throws JSONException, which the catch below swallows,
            // leaving later steps undone.
            Uri uri = com.facebook.internal.ai.a(jSONObject.getString("id"), 100, 100);
            String string = jSONObject.getString("name");
            String string2 = jSONObject.getString("id");
            // friendMap is keyed by display name, so two people with the same name share one
            // entry.
            if (FacebookShareManager.friendMap.containsKey(string)) {
                // An existing entry keeps its photo URL. Only new entries get the 100x100 picture
                // URI.
                FacebookShareManager.friendMap.get(string).setFbId(string2);
                FacebookShareManager.friendMap.get(string).setInvited(true);
            } else {
                FacebookShareManager.friendMap.put(string, new FriendInfo(string2, string, 0, uri.toString(), true));
            }
            FacebookShareManager.friendMap.get(string).loadPhoto(new ProfileRefreshCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
