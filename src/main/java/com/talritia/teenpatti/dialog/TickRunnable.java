/*
 * Posts message 0 to BuyMuscleDialog's handler; CountdownHandler treats that message as one second
 * of the countdown.
 */
package com.talritia.teenpatti.dialog;

final class TickRunnable implements Runnable {
  final BuyMuscleDialog owner;

  TickRunnable(BuyMuscleDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.handler.sendEmptyMessage(0);
  }
}
