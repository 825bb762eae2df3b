/*
 * FinishListener that ignores completion, for callers that need no notification.
 */
package com.renvozo.facebook;

public class NoopFinishListener implements FinishListener {

  @Override
  public void onFinished() {
  }
}
