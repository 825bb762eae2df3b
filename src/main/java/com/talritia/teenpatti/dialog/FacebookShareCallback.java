/*
 * Stored by PlayerInfoDialog as the share manager's pendingCallback when the SDK is not ready.
 * When it finishes, it shares the app name and share text to Facebook through ActivityHolder's
 * activity, with a completion listener that does nothing.
 */
package com.talritia.teenpatti.dialog;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.facebook.FacebookShareManager;
import com.renvozo.facebook.NoopFinishListener;

final class FacebookShareCallback extends NoopFinishListener {
  final PlayerInfoDialog owner;

  FacebookShareCallback(PlayerInfoDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onFinished() {
    FacebookShareManager.getInstance().
        share(ActivityHolder.activity, ActivityHolder.activity.getString(R.string.app_name),
            ActivityHolder.activity.getString(R.string.fb_share_str), new NoopNestedShareListener(this), null);
    super.onFinished();
  }
}
