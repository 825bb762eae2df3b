/*
 * Deals the opening hand as a chain of animations on one shared image view. dealInitialCards
 * counts the active seats, loads the card-back bitmap and starts animateCardDeal at the current
 * seat. Each CardMoveListener end callback then reveals the landed card and starts the next
 * flight. The static fields hold the state of that chain, so dealInitialCards must run first to
 * reset dealIndex and activePlayerCount, and CardFlipListener later reads activity and resources
 * from them. The chain stops when the next occupied seat has no hidden card; the round is then
 * flagged as running, and game 8 also runs the wildcard pick.
 */
package com.renvozo.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppState;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.talritia.teenpatti.data.BitmapCache;
import com.talritia.teenpatti.data.GameConfig;
import com.renvozo.analytics.Analytics;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.GameUtils;
import com.renvozo.dialog.SoundManager;

/**
 * 牌组
 */
public final class CardDealAnimator implements GameConfig {

    /**
     * Three cards per active seat, e.g. 4 active players give 12.
     */
    static int cardsToDeal;

    /**
     * Number of cards landed so far in the current deal; reset by dealInitialCards and incremented
     * in CardMoveListener before each next flight.
     */
    static int dealIndex;

    /**
     * Divisor that decides when every seat has one more card and the card index moves on; it must
     * be non-zero once CardMoveListener continues the deal.
     */
    static int activePlayerCount;

    /**
     * Shared with CardFlipListener, which reaches the activity and bitmaps only through these
     * statics.
     */
    static Game3Activity activity;

    static AppState gameData;

    static BitmapCache resources;

    static Context activityContext;

    /**
     * 产生随机表情或文字
     */
    public static void dealInitialCards() {

        // groundId 100 skips the open-count record.
        if (Game3Activity.instance.groundId != 100) {
            // 记录打开次数
            Analytics.recordOpenTimes();
        }
        // Stores the activity, robot state and bitmaps in the statics that animateCardDeal and the
        // listeners read.
        activity = Game3Activity.getInstance();
        activityContext = activity;
        gameData = GGGApplication.robotCache;
        resources = BitmapCache.getInstance();
        // Only seats 1 to 4 take part, so seat 0 never gets a random message. An occupied seat
        // gets one when nextInt(100) is 81..99, about 19 in 100, and it is split evenly between an
        // expression and a chat line.
        for (int seat = 1; seat < 5; seat++) {
            if (gameData.tables.get(seat) != null) {
                if (GameUtils.random.nextInt(100) > 80) {
                    if (GameUtils.random.nextBoolean()) {
                        // Expression tag numbered 1 to 12.
                        String expression = "[expr_"
                                + (GameUtils.random.nextInt(12) + 1) + "]";
                        // Each seat draws its own delay of 0..3999 ms.
                        int delayMills = GameUtils.random.nextInt(4000);
                        Game3Activity.getInstance().sendDelayedMessage(
                                19, expression, seat, 0,
                                delayMills);
                    } else {
                        // Picks any line of robotDialogues; an empty array would make nextInt
                        // throw.
                        int index = GameUtils.random.nextInt(Game3Activity
                                .getInstance().robotDialogues.length);
                        String message = Game3Activity.getInstance().robotDialogues[index];
                        int delayMills = GameUtils.random.nextInt(4000);
                        Game3Activity.getInstance().sendDelayedMessage(
                                19, message, seat, 0, delayMills);
                    }
                }
            }
        }
        AppLog.error("执行动画", "发牌动画");
        // 计算有牌的玩家,准备发牌
        activePlayerCount = 0;
        // The count of seats 0-4 accepted by isPlayerActive feeds both cardsToDeal and the round
        // check in CardMoveListener.
        for (int seat_i = 0; seat_i < 5; seat_i++) {
            if (activity.isPlayerActive(seat_i)) {
                activePlayerCount++;
            }
        }

        // The old image is released before the card back is set; a failure while setting it is
        // only printed, and dealing still starts.
        GameUtils.releaseView(activity.animImage);
        try {
            activity.animImage.setImageBitmap(resources.cardBackRow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 待发出牌总数
        cardsToDeal = activePlayerCount * 3;
        // Reset before the first flight so the modulo in CardMoveListener counts from the start of
        // this deal.
        dealIndex = 0;
        int firstToDeal = activity.gameState.getCurrentSeat();
        // If the current seat is not active, no flight starts and nothing is dealt.
        if (activity.isPlayerActive(firstToDeal)) {
            animateCardDeal(firstToDeal, 0);
        }

    }

    /**
     * Flies one card on animImage from the dealer point to cardPositions[seat][cardIndex], then
     * moves gameState's current seat to the next occupied seat. The CardMoveListener keeps the
     * seat being dealt, not the advanced one. Any exception is printed and the chain stops there.
     */
    public static void animateCardDeal(int seat, int cardIndex) {
        AnimationSet sntCard = new AnimationSet(true);
        CardMoveListener cardListener = new CardMoveListener(seat, cardIndex);
        TranslateAnimation moveAnimation;
        ScaleAnimation scale;
        try {
            // Seat 0's card grows from full to double size, while other seats' cards scale up from
            // nothing to full size over a shorter 150 ms; every card moves for 250 ms.
            if (seat == 0) {
                scale = new ScaleAnimation(1.0F, 2.0F, 1.0F, 2.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F);

                scale.setDuration(250L);

                // TranslateAnimation takes fromX, toX, fromY, toY, so the card flies from
                // (dealerCenterX, dealerBottomY) to the stored slot.
                moveAnimation = new TranslateAnimation(
                        activity.dealerCenterX,
                        activity.cardPositions[seat][cardIndex][0],
                        activity.dealerBottomY,
                        activity.cardPositions[seat][cardIndex][1]);

                moveAnimation.setDuration(250L);
                sntCard.addAnimation(scale);
                sntCard.addAnimation(moveAnimation);

                sntCard.setAnimationListener(cardListener);

            } else {
                // 牌的移动动画
                scale = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F);

                scale.setDuration(150L);

                moveAnimation = new TranslateAnimation(
                        activity.dealerCenterX,
                        activity.cardPositions[seat][cardIndex][0],
                        activity.dealerBottomY,
                        activity.cardPositions[seat][cardIndex][1]);
                moveAnimation.setDuration(250L);

                sntCard.setAnimationListener(cardListener);
                sntCard.addAnimation(scale);
                sntCard.addAnimation(moveAnimation);
            }
            // The seat advances only after the listener has captured the seat being dealt.
            seat = GameUtils.findNextOccupiedSeat(seat);
            activity.gameState.setCurrentSeat(seat);
            // A result of -1 is taken as the deal being over, the same test CardMoveListener uses,
            // so this last move keeps its end position.
            int next = activity.getFirstHiddenCardIndex(seat);
            if (next == -1) {
                moveAnimation.setFillAfter(true);
            }
            // Strong deceleration; fillAfter on the set keeps the card drawn at its slot until the
            // listener hides animImage.
            sntCard.setInterpolator(new DecelerateInterpolator(4));
            sntCard.setFillAfter(true);
            activity.animImage.startAnimation(sntCard);
            activity.animImage.postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends one card flight. It reveals the dealt card view, then either starts the next flight or,
     * when the next occupied seat has no hidden card, closes the deal. The constructor points the
     * outer statics at the current activity again.
     */
    final static class CardMoveListener implements Animation.AnimationListener {

        boolean started = false;

        int playerIndex;

        int cardIndex;

        public CardMoveListener(int playerIndex, int cardIndex) {
            super();
            activity = Game3Activity.getInstance();
            activityContext = activity;
            gameData = GGGApplication.robotCache;
            resources = BitmapCache.getInstance();
            this.playerIndex = playerIndex;
            this.cardIndex = cardIndex;
        }

        @Override
        public final void onAnimationStart(final Animation animation) {
            if (!started) {
                started = true;
            }
            // Cleared at every flight start and set back to true only when the last card lands.
            activity.gameStartSent = false;
        }

        @Override
        public final void onAnimationRepeat(final Animation animation) {
        }

        @Override
        public final void onAnimationEnd(final Animation animation) {
            // 显示发出去的牌
            if (playerIndex == 0 && activity.gameId == 7
                    && cardIndex == 0
                    && activity.gameEngine.seats[0].cards.get(0).getCard() == 54) {
                // In game 7, when seat 0's first card is card 54, the view shows the
                // cardsFront[54] bitmap, and animImage is not hidden in this branch.
                activity.cardViews[playerIndex][cardIndex]
                        .setVisibility(View.VISIBLE);
                AppLog.error(
                        "",
                        resources.cardsFront[54]
                                .getHeight()
                                + "bitmap-joker的大小是"
                                + resources.cardsFront[54]
                                        .getWidth());
                activity.cardViews[0][0]
                        .setImageBitmap(resources.cardsFront[54]);
            } else {
                activity.cardViews[playerIndex][cardIndex]
                        .setVisibility(View.VISIBLE);
                activity.animImage.setVisibility(View.INVISIBLE);
            }
            // 发出的牌,动画牌隐藏,主要用来发最后一张牌的时候
            int seatIndex = GameUtils.findNextOccupiedSeat(playerIndex);
            // Same -1 test as animateCardDeal, applied to the next occupied seat after the one
            // just dealt.
            int next = activity.getFirstHiddenCardIndex(seatIndex);
            if (next == -1) {
                activity.dealerCards.setVisibility(View.INVISIBLE);
                // 影藏自己马前卒
                activity.animImage.setVisibility(View.INVISIBLE);
                activity.animImage.setImageBitmap(null);
                // 准备开始游戏
                activity.roundRunning = true;
                activity.gameStartSent = true;
                // Game 8 delays both message 46 and message 2 by 3750 ms. Only when the last card
                // had index 2 does it start the timer animation that CardFlipListener uses to
                // cycle suit icons.
                if (activity.gameId == 8) {
                    // 选一下赖子牌
                    activity.uiHandler.sendEmptyMessageDelayed(46, 3750L);
                    activity.sendDelayedMessage(2, null, 0,
                            0, 3750);
                    if (activity.gameId == 8
                            && cardIndex == 2) {
                        AppLog.error("hukam玩法", "发玩牌了，选一下赖子牌");
                        // 显示赖子变化动画
                        TranslateAnimation translateAnim = new TranslateAnimation(
                                0.0F, 0.0F, 0.0F, 0.0F);
                        translateAnim.setDuration(50L);
                        translateAnim
                                .setRepeatCount(30);
                        activity.selectLaiziAnim.setVisibility(View.VISIBLE);
                        activity.selectLaiziAnim.setAnimation(translateAnim);
                        translateAnim.start();
                        translateAnim
                                .setAnimationListener(new CardFlipListener(this));
                    }
                } else {
                    // 结束发牌
                    activity.sendDelayedMessage(2, null, 0,
                            0, 10);
                    // Other games end the deal with message 2 after 10 ms and reset guideShown on
                    // the hall activity.
                    GameHallActivity.getInstance().guideShown = false;
                }
            } else {
                // 继续发牌
                dealIndex++;
                // 每个人循环一轮牌下标加1
                if (dealIndex % activePlayerCount == 0) {
                    // Each time dealIndex reaches a multiple of activePlayerCount, every active
                    // seat has one more card and the index moves on; e.g. with 3 players, landings
                    // 3 and 6 switch to card indexes 1 and 2.
                    animateCardDeal(seatIndex, ++cardIndex);
                } else {
                    animateCardDeal(seatIndex, cardIndex);
                }
                // 发牌音效
                SoundManager.getInstance().playSound(R.raw.deal_card);
            }
        }
    }
}
