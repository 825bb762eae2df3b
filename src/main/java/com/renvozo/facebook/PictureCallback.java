package com.renvozo.facebook;

import com.facebook.GraphRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores each friend's picture URL in friendMap, keyed by name.
 */
final class PictureCallback implements GraphRequest.c {
    final FacebookShareManager owner;

    PictureCallback(FacebookShareManager facebookShareManager) {
        this.owner = facebookShareManager;
    }

    @Override
    public final void a(JSONArray jSONArray) {
        String string;
        int i = 0;
        try {
            while (i < jSONArray.length()) {
                String string2;
                try {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    string2 = jSONObject.getString("name");
                    // An entry without picture.data.url throws and is skipped.
                    string = jSONObject.getJSONObject("picture").getJSONObject("data").getString("url");
                    if (FacebookShareManager.friendMap.containsKey(string2)) {
                        FacebookShareManager.friendMap.get(string2).setPhotoUrl(string);
                    } else {
                        // New entries use the name as their id too and are not marked invited.
                        FacebookShareManager.friendMap.put(string2, new FriendInfo(string2, string2, 0, string, false));
                    }
                    FacebookShareManager.friendMap.get(string2).loadPhoto(null);
                } catch (JSONException e) {
                }
                i++;
            }
        } catch (Exception e2) {
        }
    }
}
