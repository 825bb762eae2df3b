package com.renvozo.facebook;

import com.facebook.GraphRequest;

/**
 * Passes the score post response straight on to the loader.
 */
final class ScorePostRequestCallback implements GraphRequest.Callback {
  final FacebookScoreRequest loader;

  ScorePostRequestCallback(FacebookScoreRequest loader) {
    this.loader = loader;
  }

  @Override
  public void onCompleted(com.facebook.GraphResponse response) {
    // No check here; handleResponse separates errors from results.
    loader.handleResponse(response);
  }
}
