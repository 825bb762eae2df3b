/*
 * Completes the ante collection started by PlayAnimations.dispatchAction(0). At the end of the
 * last chip flight it shows the dealer card stack and queues message 6 with arg 4 after 100 ms. It
 * also hides the five per-seat chip images and draws the collected amount on the pot, and it
 * updates the pot progress and the game state's pot.
 */
package com.renvozo.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.teenpatti.activity.Game3Activity;
import com.renvozo.analytics.BitmapUtils;
import com.renvozo.analytics.GameUtils;
import com.renvozo.dialog.SoundManager;

final class PotUpdateAnimationListener extends AnimatorListenerAdapter {

    final Game3Activity activity;

    final Context context;

    /**
     * Total collected, anteUnit times the occupied slots; it replaces the game state's pot amount
     * rather than adding to it.
     */
    final long potAmount;

    PotUpdateAnimationListener(final Game3Activity gameMainActivity, final Context context, final long potCoinAmount) {
        activity = gameMainActivity;
        this.context = context;
        potAmount = potCoinAmount;
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
        super.onAnimationStart(animation);
        // 筹码音效
        SoundManager.getInstance().playSound(R.raw.chaal);
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        // 显示中间牌组
        activity.dealerCards.setVisibility(View.VISIBLE);
        // 延迟发牌effect
        activity.sendDelayedMessage(6, null, 4,
                0, 100);

        // Hides the chip images of all five seats, so chipImages must hold at least five views.
        for (int i = 0; i < 5; i++) {
            activity.chipImages[i].setVisibility(View.GONE);
        }
        // 显示已收集的金额
        activity.potImage.setImageBitmap(BitmapUtils
                .buildNumberBitmap(potAmount));
        // 设置奖池进度
        activity.potProgressBar.setProgress(GameUtils.percentOf(
                activity.potLimit, (int) potAmount));
        // potAmount is cast to int before percentOf compares it with potLimit.
        activity.potProgressBar.postInvalidate();
        // 加上底注
        activity.gameState.setPotAmount(potAmount);
    }
}
