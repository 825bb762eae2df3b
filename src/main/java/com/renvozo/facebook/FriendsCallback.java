package com.renvozo.facebook;

import com.facebook.GraphRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges a friend list into friendMap keyed by name, marking each friend as invited.
 */
final class FriendsCallback implements GraphRequest.c {
    final FacebookShareManager owner;

    FriendsCallback(FacebookShareManager facebookShareManager) {
        this.owner = facebookShareManager;
    }

    @Override
    public final void a(JSONArray jSONArray) {
        int i = 0;
        try {
            while (i < jSONArray.length()) {
                String string;
                // A malformed entry is skipped by the inner catch and the loop goes on with the
                // next one.
                try {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    string = jSONObject.getString("name");
                    String string2 = jSONObject.getString("id");
                    if (FacebookShareManager.friendMap.containsKey(string)) {
                        FacebookShareManager.friendMap.get(string).setFbId(string2);
                        FacebookShareManager.friendMap.get(string).setInvited(true);
                    } else {
                        // New entries start with score 0 and no photo URL.
                        FacebookShareManager.friendMap.put(string, new FriendInfo(string2, string, 0, null, true));
                    }
                    FacebookShareManager.friendMap.get(string).loadPhoto(null);
                } catch (JSONException e) {
                }
                i++;
            }
        } catch (Exception e2) {
        }
    }
}
