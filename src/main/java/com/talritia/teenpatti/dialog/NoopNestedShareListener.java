/*
 * Completion listener for the share started by FacebookShareCallback; a finished share triggers
 * nothing further.
 */
package com.talritia.teenpatti.dialog;

import com.renvozo.facebook.FinishListener;

final class NoopNestedShareListener implements FinishListener {
  final FacebookShareCallback owner;

  NoopNestedShareListener(FacebookShareCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void onFinished() {
  }
}
