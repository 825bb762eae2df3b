/*
 * Finishes a side-show comparison once its card-flight animation ends. On start it hides the three
 * cards of both the request and target rows, along with the lightning view. On end it hides the
 * flying card views, shows the real cards of the one or two seats in seatIndexes, and passes the
 * result to the activity. The seatIndexes array is shared with SideShowResultAnimator, which fills
 * it after creating this listener and before the animation starts. A second entry of -1 means only
 * one seat is revealed.
 */
package com.renvozo.anim;

import android.view.View;
import android.view.animation.Animation;

import com.talritia.teenpatti.activity.Game3Activity;
import com.renvozo.analytics.GameUtils;
import com.smartfoxserver.v2.entities.data.ISFSObject;

final class SideShowListener implements Animation.AnimationListener {
    final Game3Activity activity;
    final int[] seatIndexes;
    final ISFSObject resultData;

    SideShowListener(Game3Activity activity, int[] seatIndexes, ISFSObject resultData) {
        this.activity = activity;
        this.seatIndexes = seatIndexes;
        this.resultData = resultData;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        for (int i = 0; i < 3; i++) {
            activity.targetCards[i].setVisibility(View.INVISIBLE);
            activity.requestCards[i].setVisibility(View.INVISIBLE);
        }

        // 透明
        activity.lightningView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        for (int i = 0; i < 3; i++) {
            activity.targetCardViews[i].setVisibility(View.INVISIBLE);
            activity.requestCardViews[i].setVisibility(View.INVISIBLE);
            // Seat 0 is the only seat whose card face images are set here, and they are read from
            // gameEngine.seats[0].
            int firstSeat = this.seatIndexes[0];
            int secondSeat = this.seatIndexes[1];
            activity.cardViews[firstSeat][i].setVisibility(View.VISIBLE);
            if (secondSeat != -1) {
                activity.cardViews[secondSeat][i].setVisibility(View.VISIBLE);
            }
            // When either compared seat is 0, each card view drops its old bitmap before the front
            // image is looked up by the card's number. A failed lookup is only logged, so the loop
            // moves on to the next card.
            if (firstSeat == 0 || secondSeat == 0) {
                GameUtils.releaseView(activity.cardViews[0][i]);
                try {
                    activity.cardViews[0][i].setImageBitmap(activity.cardImages.cardsFront[activity.gameEngine.seats[0].cards.get(i).getCard().intValue()]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For gameId 7 or 8, a card whose flag is set also shows its overlay view in
                // cardFilms.
                if (activity.gameId == 7 || activity.gameId == 8) {
                    if (activity.gameEngine.seats[0].cards.get(i).isFlag()) {
                        activity.cardFilms[i].setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        activity.sideshowRow.setVisibility(View.INVISIBLE);
        // Message 17 carries the original sideshow data on once the flight has ended.
        // SideShowResultAnimator makes the same call directly when the sideshow row is hidden.
        activity.sendDelayedMessage(17, this.resultData, 0, 0, 10);
    }
}
