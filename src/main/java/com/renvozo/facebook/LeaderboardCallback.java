/*
 * Builds the friend ranking from a Graph scores response. Each data entry becomes an invited
 * FriendInfo in scores, and any friendMap entry with the same name is removed. Scores are then
 * sorted with the reverse of FriendInfo's natural order, and the friends left in friendMap are
 * appended unsorted. The result becomes friendList and is passed to the game hall if it is open
 * and to buildRankList, and a waiting loginCallback runs once.
 */
package com.renvozo.facebook;

import com.talritia.teenpatti.activity.GameHallActivity;
import com.renvozo.analytics.AppLog;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

final class LeaderboardCallback implements FacebookResultListener {
    final FacebookShareManager owner;
    final FinishListener callback;
    ArrayList<FriendInfo> scores;

    LeaderboardCallback(FacebookShareManager facebookShareManager) {
        this.owner = facebookShareManager;
        this.callback = null;
        this.scores = new ArrayList();
    }

    @Override
    public final void onResult(com.facebook.GraphResponse graphResponse) {
        // Until the sorted list replaces it below, friendList holds the parsed entries in response
        // order.
        FacebookShareManager.friendList = new ArrayList();
        JSONArray entries = graphResponse.getJSONObject().optJSONArray("data");
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            int score = entry.optInt("score");
            JSONObject user = entry.optJSONObject("user");
            String id = user.optString("id");
            String name = user.optString("name");
            FriendInfo friendInfo = new FriendInfo(id, name, score, "", true);
            this.scores.add(friendInfo);
            FacebookShareManager.friendList.add(friendInfo);
            if (FacebookShareManager.friendMap.containsKey(name)) {
                FacebookShareManager.friendMap.get(name).setInvited(true);
                // Removing the match stops that friend from being appended again as an unscored
                // entry below.
                FacebookShareManager.friendMap.remove(name);
            }
        }
        Collections.sort(this.scores, Collections.reverseOrder());
        // Friends still in friendMap have no score entry and follow the sorted ones in the map's
        // iteration order.
        for (String name : FacebookShareManager.friendMap.keySet()) {
            this.scores.add(FacebookShareManager.friendMap.get(name));
        }
        FacebookShareManager.friendList = this.scores;
        if (GameHallActivity.getInstance() != null) {
            GameHallActivity.getInstance().mapOverlayView.updateFriends(FacebookShareManager.friendList);
        }
        this.owner.buildRankList(FacebookShareManager.friendList);
        if (this.owner.loginCallback != null) {
            this.owner.loginCallback.onFinished();
            this.owner.loginCallback = null;
        }
    }

    @Override
    public final void onError(com.facebook.FacebookRequestError facebookException) {
        AppLog.error("MyFacebookUtil", facebookException.toString());
    }
}
