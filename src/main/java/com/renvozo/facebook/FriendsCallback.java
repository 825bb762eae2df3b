/*
 * Merges a Graph JSON array of friends into FacebookShareManager.friendMap, keyed by name. A known
 * name gets its id set and is marked invited, and an unknown one is added with score 0, no photo
 * URL and invited set to true. Each entry then starts loadPhoto with no callback.
 */
package com.renvozo.facebook;

import com.facebook.GraphRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendsCallback implements GraphRequest.GraphJSONArrayCallback {
    final FacebookShareManager owner;

    FriendsCallback(FacebookShareManager facebookShareManager) {
        this.owner = facebookShareManager;
    }

    @Override
    public final void onCompleted(JSONArray friends) {
        int i = 0;
        try {
            while (i < friends.length()) {
                String name;
                try {
                    JSONObject friend = friends.getJSONObject(i);
                    name = friend.getString("name");
                    String id = friend.getString("id");
                    if (FacebookShareManager.friendMap.containsKey(name)) {
                        FacebookShareManager.friendMap.get(name).setFbId(id);
                        FacebookShareManager.friendMap.get(name).setInvited(true);
                    } else {
                        FacebookShareManager.friendMap.put(name, new FriendInfo(id, name, 0, null, true));
                    }
                    FacebookShareManager.friendMap.get(name).loadPhoto(null);
                } catch (JSONException e) {
                }
                i++;
            }
        } catch (Exception e2) {
        }
    }
}
