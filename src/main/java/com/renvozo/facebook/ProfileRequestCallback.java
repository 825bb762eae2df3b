package com.renvozo.facebook;

import com.facebook.GraphRequest;

/**
 * Passes the profile request response straight on to the loader.
 */
final class ProfileRequestCallback implements GraphRequest.b {
  final FacebookFriendsLoader loader;

  ProfileRequestCallback(FacebookFriendsLoader loader) {
    this.loader = loader;
  }

  @Override
  public void a(com.facebook.ae response) {
    loader.handleResponse(response);
  }
}
