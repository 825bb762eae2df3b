/*
 * Graph request callback that hands each completed response, success or error, to
 * FacebookScoreRequest.handleResponse.
 */
package com.renvozo.facebook;

import com.facebook.GraphRequest;

final class FriendsRequestCallback implements GraphRequest.Callback {
  final FacebookScoreRequest loader;

  FriendsRequestCallback(FacebookScoreRequest loader) {
    this.loader = loader;
  }

  @Override
  public void onCompleted(com.facebook.GraphResponse response) {
    loader.handleResponse(response);
  }
}
