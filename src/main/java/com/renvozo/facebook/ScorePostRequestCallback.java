package com.renvozo.facebook;

import com.facebook.GraphRequest;

/**
 * Passes the score post response straight on to the loader.
 */
final class ScorePostRequestCallback implements GraphRequest.b {
  final FacebookScoreRequest loader;

  ScorePostRequestCallback(FacebookScoreRequest loader) {
    this.loader = loader;
  }

  @Override
  public void a(com.facebook.GraphResponse response) {
    loader.handleResponse(response);
  }
}
