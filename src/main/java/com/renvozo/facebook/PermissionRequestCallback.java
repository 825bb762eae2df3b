/*
 * Graph request callback that passes each completed response unchanged to
 * FacebookScoreRequest.handleResponse.
 */
package com.renvozo.facebook;

import com.facebook.GraphRequest;

final class PermissionRequestCallback implements GraphRequest.Callback {
  final FacebookScoreRequest loader;

  PermissionRequestCallback(FacebookScoreRequest loader) {
    this.loader = loader;
  }

  @Override
  public void onCompleted(com.facebook.GraphResponse response) {
    loader.handleResponse(response);
  }
}
