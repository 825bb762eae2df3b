/*
 * Completion listener for a share started directly from PlayerInfoDialog; nothing happens when the
 * share finishes.
 */
package com.talritia.teenpatti.dialog;

import com.renvozo.facebook.FinishListener;

final class NoopShareListener implements FinishListener {
  final PlayerInfoDialog owner;

  NoopShareListener(PlayerInfoDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onFinished() {
  }
}
