package com.renvozo.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

/**
 * One Graph request on the app's scores: loadScores reads the scores of the player and the
 * friends, postScore writes the player's score (needs publish_actions). The answer goes to the
 * listener as a result or an error.
 */
public final class FacebookScoreRequest {
  private final FacebookResultListener listener;
  private final GraphRequest request;

  private FacebookScoreRequest(String graphPath, Bundle parameters, HttpMethod method,
      FacebookResultListener listener) {
    this.listener = listener;
    // The current token is read once here; the callback follows the method, POST to
    // ScorePostRequestCallback, GET to FriendsRequestCallback.
    this.request = new GraphRequest(AccessToken.getCurrentAccessToken(), graphPath, parameters, method,
        method == HttpMethod.POST ? new ScorePostRequestCallback(this)
            : new FriendsRequestCallback(this));
  }

  public static FacebookScoreRequest loadScores(String appId, FacebookResultListener listener) {
    // No parameters: the path alone selects the app's scores.
    return new FacebookScoreRequest(appId + "/scores", null, HttpMethod.GET, listener);
  }

  public static FacebookScoreRequest postScore(int score, FacebookResultListener listener) {
    Bundle parameters = new Bundle();
    // Sent as a decimal string, e.g. 1500 becomes "1500".
    parameters.putString("score", String.valueOf(score));
    return new FacebookScoreRequest("me/scores", parameters, HttpMethod.POST, listener);
  }

  /** Sends the request; the answer arrives later through handleResponse. */
  public void execute() {
    request.executeAsync();
  }

  void handleResponse(GraphResponse response) {
    // Any error goes only to onError; otherwise onResult gets the whole response.
    if (response.getError() != null) {
      listener.onError(response.getError());
    } else {
      listener.onResult(response);
    }
  }
}
