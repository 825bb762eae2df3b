/*
 * Finishes a check-in claim: on message 1 it redraws the hall's chip and diamond counts from their
 * stores and dismisses the dialog; every message then goes on to Handler's own handling.
 */
package com.talritia.teenpatti.dialog;

import android.os.Handler;
import android.os.Message;

import com.talritia.teenpatti.activity.GameHallActivity;
import com.renvozo.analytics.GameUtils;
import com.renvozo.database.DiamondStore;
import com.renvozo.database.GameDataStore;

final class DailyCheckinHandler extends Handler {
  final DailyCheckinDialog owner;

  DailyCheckinHandler(DailyCheckinDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message message) {
    switch(message.what) {
      case 1:
        // Coins go through GameUtils.formatCoins while diamonds are shown as a plain number.
        GameHallActivity.getInstance().chipView.
            setText(GameUtils.formatCoins(GameDataStore.getInstance().getPlayerCoin()));
        GameHallActivity.getInstance().diamondView.
            setText("" + DiamondStore.getInstance().getDiamond());
        owner.dismiss();
    }

    super.handleMessage(message);
  }
}
