/*
 * Follow-up that dispatchShare stores for a photo share made without an access token; running it
 * shares the same title and text again with no bitmap.
 */
package com.renvozo.facebook;

final class PendingShareAction implements FinishListener {
  final String name;
  final String comment;
  final FacebookShareManager owner;

  PendingShareAction(FacebookShareManager owner, String name, String comment) {
    this.owner = owner;
    this.name = name;
    this.comment = comment;
  }

  @Override
  public final void onFinished() {
    FacebookShareManager.shareWithoutPhoto(owner, name, comment);
  }
}
