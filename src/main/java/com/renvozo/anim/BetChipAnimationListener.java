/*
 * Finishes one bet's chip flight, which PlayAnimations.handleServerEvent starts. When the flight
 * begins it plays the chaal sound. When it ends it hides the moving image, posts delayed message 5
 * with the server payload, and floats a "+ante" label over the pot. The label rises and fades for
 * one second, and HideTextAnimationListener then hides it through the activity field held here.
 * The payload supplies the ante and decides whether a follow-up message 7 is queued.
 */
package com.renvozo.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.teenpatti.activity.Game3Activity;
import com.renvozo.analytics.GameUtils;
import com.renvozo.dialog.SoundManager;
import com.smartfoxserver.v2.entities.data.ISFSObject;

/**
 * 下注动画结束监听
 */
final class BetChipAnimationListener extends AnimatorListenerAdapter {

    /**
     * Read by HideTextAnimationListener to reach totalAnteText once the float ends.
     */
    final Game3Activity activity;

    /**
     * Bet payload; it must hold a long under "ante" and may hold "requestpid".
     */
    final ISFSObject response;

    BetChipAnimationListener(final Game3Activity gameMainActivity, final ISFSObject response) {
        activity = gameMainActivity;
        this.response = response;
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
        super.onAnimationStart(animation);
        // 下注音效
        SoundManager.getInstance().playSound(R.raw.chaal);
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        // 隐藏动画图片
        activity.animImage.setVisibility(View.INVISIBLE);
        // 更新座位
        activity.sendDelayedMessage(5, response, 0, 0, 0);
        // 显示浮动的＋金额
        activity.totalAnteText.setText("+" + GameUtils.formatCoins(response.getLong("ante").longValue()));
        activity.totalAnteText.setVisibility(View.VISIBLE);
        // 位置动画
        final AnimatorSet floatingCoinAnimatorSet = new AnimatorSet();
        // Start and end X are the same value, so this animator pins the label at the pot's
        // horizontal centre minus 20 px instead of moving it; e.g. allCoinPos[0]=300 and a pot
        // width of 100 give 300+50-20=330.
        ObjectAnimator moveLeftObjectAnimator = ObjectAnimator.ofFloat(
                activity.totalAnteText, "translationX",
                activity.allCoinPos[0] + activity.potImage.getWidth() / 2 - 20,
                activity.allCoinPos[0] + activity.potImage.getWidth() / 2 - 20);
        // The label rises 50 px, from 30 to 80 above allCoinPos[1].
        ObjectAnimator moveUpObjectAnimator = ObjectAnimator.ofFloat(
                activity.totalAnteText, "translationY",
                activity.allCoinPos[1] - 30, activity.allCoinPos[1] - 80);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(
                activity.totalAnteText, "alpha", 1.0f, 0.3f);

        // The duration set on the set applies to all three child animators.
        floatingCoinAnimatorSet.setDuration(1000);
        // 整合显示文本动画播放顺序
        floatingCoinAnimatorSet
                .play(moveUpObjectAnimator).with(moveLeftObjectAnimator)
                .with(alphaAnimator);
        floatingCoinAnimatorSet.addListener(new HideTextAnimationListener(this));
        floatingCoinAnimatorSet.start();
        // 进度
        if (!response.containsKey("requestpid")) {
            // Only bets without requestpid queue message 7, 10 ms later.
            activity.sendDelayedMessage(7, response, 0, 0, 10);
        }
    }
}
