// Stand-in for the Facebook SDK's GraphRequest: no Graph server; answers come from the token's user and the friends/scores/posts state below.
package com.facebook;

import android.os.Bundle;

import com.facebook.internal.ImageRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraphRequest {

    /** The signed-in user's friends who use the app. */
    public static final List<Profile> friends = new ArrayList<Profile>();

    /** The signed-in user's friends who do not use the app yet (those an invite can go to). */
    public static final List<Profile> invitableFriends = new ArrayList<Profile>();

    /** The app's scores, by user id. */
    public static final Map<String, Integer> scores = new HashMap<String, Integer>();

    /** What was posted to the feed or the photos (the post's parameters). */
    public static final List<Bundle> posts = new ArrayList<Bundle>();

    /** Callback with the whole response. */
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    /** Callback with the response's "data" array (the response parameter is not passed). */
    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects);
    }

    /** Callback with the response object (the response parameter is not passed). */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final HttpMethod httpMethod;
    private Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
            HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    /** The signed-in user ("me"). */
    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject());
                }
            }
        });
    }

    /** The signed-in user's friends who use the app ("me/friends"). */
    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, "me/friends", null, HttpMethod.GET, data(callback));
    }

    /** The signed-in user's friends who do not use the app ("me/invitable_friends"). */
    public static GraphRequest a(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, "me/invitable_friends", null, HttpMethod.GET, data(callback));
    }

    private static Callback data(final GraphJSONArrayCallback callback) {
        return new Callback() {
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject() == null ? null : response.getJSONObject().optJSONArray("data"));
                }
            }
        };
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Sends the batch; the answers come later on the main thread. */
    public static void executeBatchAsync(GraphRequestBatch batch) {
        batch.executeAsync();
    }

    /**
     * This and executeBatchAsync return nothing, unlike the SDK's, which return the
     * GraphRequestAsyncTask they start.
     */
    public void executeAsync() {
        new GraphRequestBatch(this).executeAsync();
    }

    /** Answers this request and hands the answer to its callback. */
    void complete() {
        GraphResponse response = respond();
        if (callback != null) {
            callback.onCompleted(response);
        }
    }

    private GraphResponse respond() {
        if (accessToken == null || accessToken.isExpired()) {
            return new GraphResponse(null, new FacebookRequestError(190, "An active access token must be used to query information about the current user."));
        }
        Profile user = accessToken.getUser();
        try {
            if (graphPath.equals("me")) {
                return new GraphResponse(fields(user, parameters.getString("fields", "id,name")), null);
            }
            if (graphPath.equals("me/friends") || graphPath.equals("me/invitable_friends")) {
                boolean usingApp = graphPath.equals("me/friends");
                JSONArray data = new JSONArray();
                for (Profile friend : usingApp ? friends : invitableFriends) {
                    data.put(fields(friend, parameters.getString("fields", usingApp ? "id,name" : "id,name,picture")));
                }
                return new GraphResponse(new JSONObject().put("data", data), null);
            }
            if (httpMethod == HttpMethod.POST && !accessToken.getPermissions().contains("publish_actions")) {
                return new GraphResponse(null, new FacebookRequestError(200, "(#200) Requires extended permission: publish_actions"));
            }
            if (httpMethod == HttpMethod.POST && (graphPath.equals("me/feed") || graphPath.equals("me/photos"))) {
                posts.add(parameters);
                // The id is the user's id and a running count of all posts, such as "42_3" for the
                // third, not a Graph post id.
                return new GraphResponse(new JSONObject().put("id", user.getId() + "_" + posts.size()), null);
            }
            if (httpMethod == HttpMethod.POST && graphPath.equals("me/scores")) {
                scores.put(user.getId(), Integer.valueOf(String.valueOf(parameters.get("score"))));
                return new GraphResponse(new JSONObject().put("success", true), null);
            }
            if (graphPath.endsWith("/scores") && httpMethod == HttpMethod.GET) {
                // Scores of the user and the friends, highest first.
                List<Profile> scored = new ArrayList<Profile>();
                for (Profile player : friends) {
                    if (scores.containsKey(player.getId())) {
                        scored.add(player);
                    }
                }
                if (scores.containsKey(user.getId())) {
                    scored.add(user);
                }
                Collections.sort(scored, new Comparator<Profile>() {
                    public int compare(Profile p1, Profile p2) {
                        return Integer.compare(scores.get(p2.getId()), scores.get(p1.getId()));
                    }
                });
                JSONArray data = new JSONArray();
                for (Profile player : scored) {
                    data.put(new JSONObject().put("score", scores.get(player.getId()))
                            .put("user", fields(player, "id,name")));
                }
                return new GraphResponse(new JSONObject().put("data", data), null);
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(-1, e.getMessage()));
        } catch (NumberFormatException e) {
            return new GraphResponse(null, new FacebookRequestError(100, "(#100) Invalid parameter: " + e.getMessage()));
        }
        return new GraphResponse(null, new FacebookRequestError(2500, "Unknown path components: /" + graphPath));
    }

    /** The asked fields (id, name, link, picture) of a user. */
    private static JSONObject fields(Profile user, String fields) throws JSONException {
        JSONObject object = new JSONObject();
        // Fields other than these four are dropped without error, where the Graph API answers an
        // unknown field with an error.
        for (String field : fields.split(",")) {
            if (field.equals("id")) {
                object.put("id", user.getId());
            } else if (field.equals("name")) {
                object.put("name", user.getName());
            } else if (field.equals("link")) {
                object.put("link", "https://www.facebook.com/" + user.getId());
            } else if (field.equals("picture")) {
                object.put("picture", new JSONObject().put("data",
                        new JSONObject().put("url", ImageRequest.getProfilePictureUri(user.getId(), 100, 100).toString())));
            }
        }
        return object;
    }
}
