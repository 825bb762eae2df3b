/*
 * Merges a Graph JSON array of friends with picture data into friendMap by name. A known name only
 * gets its photo URL, and an unknown one is added uninvited with score 0, using the name as its id
 * as well. Each entry then starts loadPhoto with no callback.
 */
package com.renvozo.facebook;

import com.facebook.GraphRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PictureCallback implements GraphRequest.GraphJSONArrayCallback {
    final FacebookShareManager owner;

    PictureCallback(FacebookShareManager facebookShareManager) {
        this.owner = facebookShareManager;
    }

    @Override
    public final void onCompleted(JSONArray friends) {
        String photoUrl;
        int i = 0;
        try {
            while (i < friends.length()) {
                String name;
                try {
                    JSONObject friend = friends.getJSONObject(i);
                    name = friend.getString("name");
                    // An entry without a name or without the picture.data.url path throws
                    // JSONException and is skipped, and the loop continues.
                    photoUrl = friend.getJSONObject("picture").getJSONObject("data").getString("url");
                    if (FacebookShareManager.friendMap.containsKey(name)) {
                        FacebookShareManager.friendMap.get(name).setPhotoUrl(photoUrl);
                    } else {
                        FacebookShareManager.friendMap.put(name, new FriendInfo(name, name, 0, photoUrl, false));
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
