/*
 * Drives the wildcard pick shown after a game-8 deal. While the repeating timer animation from
 * CardDealAnimator runs, selectLaiziAnim flips between suit icons. When the timer ends, the icon
 * for appData.getLevel() is shown and pulsed. The activity and bitmaps are read through
 * CardDealAnimator's statics, so the deal must already have set them.
 */
package com.renvozo.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.renvozo.analytics.GameUtils;

final class CardFlipListener implements Animation.AnimationListener {

    final CardDealAnimator.CardMoveListener cardMoveListener;

    CardFlipListener(final CardDealAnimator.CardMoveListener cardListener) {
        cardMoveListener = cardListener;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        // The flipping always begins on suitIcons[1].
        CardDealAnimator.activity.selectLaiziAnim
                .setImageBitmap(CardDealAnimator.resources.suitIcons[1]);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
        // Each repeat picks an index from 2 to 14, so suitIcons needs at least 15 entries.
        CardDealAnimator.activity.selectLaiziAnim
                .setImageBitmap(CardDealAnimator.resources.suitIcons[GameUtils.random
                        .nextInt(13)
                        + 2]);
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // 显示确认赖子动画效果
        CardDealAnimator.activity.selectLaiziAnim.setImageBitmap(
                CardDealAnimator.resources.suitIcons[CardDealAnimator.activity.appData.getLevel()]);
        // 变形
        AnimationSet set = new AnimationSet(false);
        // The icon grows to 1.5x around its centre while alpha rises from 0.6. With REVERSE and 3
        // repeats, each animation runs forward and back twice, four 300 ms passes in all.
        Animation animation1 = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        Animation animation2 = new AlphaAnimation(0.6f, 1f);
        set.addAnimation(animation1);
        set.addAnimation(animation2);

        animation2.setRepeatMode(Animation.REVERSE);
        animation1.setRepeatMode(Animation.REVERSE);
        animation2.setRepeatCount(3);
        animation1.setRepeatCount(3);
        set.setDuration(300);
        CardDealAnimator.activity.selectLaiziAnim.startAnimation(set);
    }

}
