/*
 * When the upgrade share flow finishes, calls shareForMuscle on the game hall's current instance.
 */
package com.talritia.teenpatti.dialog;

import com.talritia.teenpatti.activity.GameHallActivity;
import com.renvozo.facebook.FinishListener;

final class HallRefreshCallback implements FinishListener {
  final UpgradeShareClickListener owner;

  HallRefreshCallback(UpgradeShareClickListener owner) {
    this.owner = owner;
  }

  @Override
  public final void onFinished() {
    GameHallActivity.getInstance().shareForMuscle();
  }
}
