package com.renvozo.facebook;

import com.facebook.GraphRequest;

/**
 * Passes the permission request response straight on to the loader, unchanged.
 */
final class PermissionRequestCallback implements GraphRequest.b {
  final FacebookFriendsLoader loader;

  PermissionRequestCallback(FacebookFriendsLoader loader) {
    this.loader = loader;
  }

  @Override
  public void a(com.facebook.ae response) {
    loader.handleResponse(response);
  }
}
