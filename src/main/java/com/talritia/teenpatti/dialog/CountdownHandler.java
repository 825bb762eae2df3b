/*
 * Advances BuyMuscleDialog's minute-and-second countdown by one second on each message 0 and
 * redraws the two text views.
 */
package com.talritia.teenpatti.dialog;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
  final BuyMuscleDialog owner;

  CountdownHandler(BuyMuscleDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message message) {
    // Message codes other than 0 are ignored.
    switch(message.what) {
      case 0: {
        owner.countdownSeconds--;
        // At zero the seconds restart and countdownMinutes drops by one, or, once it is already 0,
        // the minutes start again from 9.
        if (owner.countdownSeconds <= 0) {
          BuyMuscleDialog.resetCountdown(this.owner);
          if (this.owner.countdownMinutes > 0) {
            this.owner.countdownMinutes--;
          } else {
            BuyMuscleDialog.resetMinutes(this.owner);
            BuyMuscleDialog.resetCountdown(this.owner);
          }
        }

        owner.minuteView.setText("" + owner.countdownMinutes);
        // Seconds below ten get a leading zero, e.g. 7 shows as "07"; minutes are shown without
        // padding.
        if (owner.countdownSeconds < 10) {
          owner.secondView.setText("0" + owner.countdownSeconds);
        } else {
          owner.secondView.setText("" + owner.countdownSeconds);
        }
        break;
      }
      default:
        break;
    }
  }
}
