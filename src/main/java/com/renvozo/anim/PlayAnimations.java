/*
 * Entry points for the table animations. dispatchAction handles local steps: collecting antes into
 * the pot, or starting the deal. handleServerEvent turns server payloads into a bet's chip flight,
 * or passes them to the round-result and side-show animators. Both read the current Game3Activity,
 * the robot state in GGGApplication.robotCache and BitmapCache, and chain follow-up work through
 * animator listeners and the activity's delayed messages. Seat coins are cut before the chips
 * start flying, never below zero.
 */
package com.renvozo.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppState;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.data.BitmapCache;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.GameUtils;
import com.renvozo.imageloader.GameConstants;
import com.renvozo.dialog.ActivityHolder;
import com.smartfoxserver.v2.entities.data.ISFSObject;

public final class PlayAnimations {

    private static PlayAnimations instance = null;

    private PlayAnimations() {

    }

    /**
     * Created on first call; dispatchAction and handleServerEvent are static and don't need it.
     */
    public static PlayAnimations getInstance() {
        if (instance == null) {
            instance = new PlayAnimations();
        }
        return instance;
    }

    /**
     * 动作
     * <p>
     * action
     * </p>
     */
    public static void dispatchAction(int action) {
        // Action 0 collects one ante from each active seat into the pot, action 2 starts the deal,
        // and any other value does nothing.
        switch (action) {
            case 0:

                Game3Activity context = Game3Activity.getInstance();
                AppState appState = GGGApplication.robotCache;
                BitmapCache bitmapCache = BitmapCache.getInstance();
                // 得到桌子上玩家数(包含自己)

                int activeTableCount = 0;
                // Counts occupied table slots 0-4; the pot total uses this count, e.g. 4 occupied
                // slots and anteUnit 100 give 400.
                for (int index = 0; index < 5; index++) {
                    if (appState.tables.get(index) != null) {
                        activeTableCount++;
                    }
                }
                // 每个玩家上一次扣除了多少筹码,显示在奖池中(待池中筹码显示出来执行)
                final long potCoinAmount = context.anteUnit * activeTableCount;
                // 设置奖池进度
                context.potProgressBar.setProgress(0);
                context.potProgressBar.postInvalidate();
                // When the first avatar X is still 0, the step stops after queuing message 6 with
                // arg 5 for 100 ms later, so no chips fly and no coins are cut.
                if (context.avatarPositions[0][0] == 0) {
                    // 洗牌
                    context.sendDelayedMessage(6, null,
                            5, 0, 100);
                    return;
                }
                // 延迟取消deal cards
                if (context.sideshowRow.getVisibility() == View.VISIBLE) {
                    context.sendDelayedMessage(28, null, 0, 0, 10);
                }
                // animator集合
                AnimatorSet animatorSet = null;
                // 遍历所有的座位
                for (int seat_i = 0; seat_i < appState.tables.size(); seat_i++) {
                    //所有筹码都将收起
                    if (context.isPlayerActive(seat_i)) {

                        // The rank is reset to 0 before updateSeat, so the seat is redrawn without
                        // a hand rank.
                        appState.tables.get(seat_i).setHandRank(0);
                        //隐藏potamoun文本和下注按钮
                        context.updateSeat(seat_i, appState.tables.get(seat_i).getHandRank());
                        // 玩家筹码飞往公共区
                        int chipImageWidth = GameUtils.dpToPx(ActivityHolder.activity, 20.0F);
                        AppLog.error("", context.chipLayoutHalfH + "chiplayout_height" + (context.chipLayoutHalfH - chipImageWidth));
                        // 随机产生筹码左上坐标
                        int leftX = GameUtils.random.nextInt(context.chipLayoutHalfW - chipImageWidth);
                        int topY = GameUtils.random.nextInt(context.chipLayoutHalfH - chipImageWidth);
                        leftX += context.chipLayoutPos[0];
                        topY += context.chipLayoutPos[1];
                        // 加筹码图片到公共区
                        ImageView chipImageView = new ImageView(context);
                        // 设置图片
                        chipImageView.setImageBitmap(bitmapCache.chips[0]);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                chipImageWidth, chipImageWidth);
                        params.leftMargin = leftX;
                        params.topMargin = topY;
                        // 设置位置
                        chipImageView.setLayoutParams(params);
                        context.chipLayout.addView(chipImageView);
                        // 位移动画
                        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(chipImageView,
                                "translationX",
                                context.avatarPositions[seat_i][0] - leftX, 0);
                        // Both translations start at the avatar offset from the chip's slot and
                        // end at 0, so each chip flies from its seat to where its margins place
                        // it.
                        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(chipImageView,
                                "translationY",
                                context.avatarPositions[seat_i][1] - topY, 0);
                        // 添加动画集
                        animatorSet = new AnimatorSet();
                        animatorSet.setDuration(1000);
                        animatorSet.setInterpolator(new DecelerateInterpolator(4));
                        animatorSet
                                .play(translationXAnimator)
                                .with(translationYAnimator);

                        // 贡献筹码
                        long chips = appState.tables.get(seat_i).getSeed()
                                - context.anteUnit;

                        // 绝不是负数
                        if (chips < 0) {
                            chips = 0;
                        }
                        // The seat balance drops by anteUnit right away, capped at zero, so seed
                        // 80 with anteUnit 100 becomes 0; the display updates before the chip
                        // lands.
                        appState.tables.get(seat_i).setSeed(chips);
                        context.updateSeatCoin(seat_i);
                        animatorSet.start();

                    }
                }
                // Only the set of the last active seat gets this listener, so the pot is updated
                // once, after that chip lands; every set lasts 1 s and starts in the same loop.
                animatorSet.addListener(new PotUpdateAnimationListener(context, context, potCoinAmount));
                break;
            case 2:
                CardDealAnimator.dealInitialCards();
                break;
            default:
                break;
        }
    }

    /**
     * Action 1 is a bet chip flight, 3 the round winner, 5 a side-show and 6 its result. A failure
     * in any of them falls through to one log of the exception message instead of propagating;
     * other actions return quietly.
     */
    public static void handleServerEvent(int action, ISFSObject isfsObject) {
        Exception e;
        switch (action) {
            case 1:

                // 加效果
                try {
                    Game3Activity activity = Game3Activity.getInstance();
                    AppState appState = GGGApplication.robotCache;
                    BitmapCache bc = BitmapCache.getInstance();
                    // The pot amount comes straight from the payload, before any animation.
                    activity.gameState.setPotAmount(isfsObject
                            .getLong("potamount").longValue());
                    // requestpid, when present, names the seat that acts instead of pid;
                    // seatOffset maps the server id to a local seat index.
                    int index;
                    if (isfsObject.containsKey("requestpid")) {
                        index = GameUtils.seatOffset(
                                isfsObject.getInt("requestpid").intValue(),
                                appState.getReadyFlag());
                    } else {
                        index = GameUtils.seatOffset(
                                isfsObject.getInt("pid").intValue(),
                                appState.getReadyFlag());
                    }
                    // With hasAllTongguan false every bettor's coins are cut; when it is true,
                    // only seat index 0 is cut.
                    boolean hasAll = GGGApplication.prefs.getBoolean(
                            "hasAllTongguan", false);
                    if (!hasAll || hasAll && index == 0) {
                        // 扣除下注金额
                        long newCoinAmount = appState.tables.get(index).getSeed() - isfsObject.getLong("ante");
                        // 绝不是负数
                        if (newCoinAmount < 0) {
                            newCoinAmount = 0;
                        }
                        appState.tables.get(index).setSeed(newCoinAmount);
                        activity.updateSeatCoin(index);
                    }

                    //根据chaal的金额决定筹码图
                    int chipIndex = 0;

                    long ante = isfsObject.getLong("ante");

                    // Chooses the chip image for the ante: index i when chipThresholds[i] <= ante
                    // < chipThresholds[i+1], otherwise the loop ends on the last index; e.g. with
                    // thresholds {0,100,1000}, ante 250 gives 1 and ante 5000 gives 2.
                    for (int i = 0; i < GameConstants.chipThresholds.length; i++) {
                        // 已是最大筹码
                        if (i == GameConstants.chipThresholds.length - 1) {
                            chipIndex = i;
                            break;
                        }
                        // 未超过最大筹码
                        if (ante >= GameConstants.chipThresholds[i] && ante < GameConstants.chipThresholds[i + 1]) {
                            chipIndex = i;
                            break;
                        }

                    }

                    // 随机产生筹码左上坐标
                    int chipImageWidth = GameUtils.dpToPx(ActivityHolder.activity, 20.0F);
                    // Same random placement inside the chip area as the ante collection.
                    int leftX = GameUtils.random.nextInt(activity.chipLayoutHalfW - chipImageWidth);
                    int topY = GameUtils.random.nextInt(activity.chipLayoutHalfH - chipImageWidth);
                    leftX += activity.chipLayoutPos[0];
                    topY += activity.chipLayoutPos[1];
                    // 加筹码图片到公共区
                    ImageView chipImageView = new ImageView(activity);
                    // 设置图片，显示不同的筹码
                    chipImageView.setImageBitmap(bc.chips[chipIndex]);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            chipImageWidth, chipImageWidth);
                    params.leftMargin = leftX;
                    params.topMargin = topY;
                    // 设置位置
                    chipImageView.setLayoutParams(params);
                    activity.chipLayout.addView(chipImageView);

                    AppLog.error("下注Index", String.valueOf(index));

                    // 位移动画
                    ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(chipImageView,
                            "translationX",
                            activity.avatarPositions[index][0] - leftX, 0);
                    ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(chipImageView,
                            "translationY",
                            activity.avatarPositions[index][1] - topY, 0);
                    // 添加动画集
                    AnimatorSet animatorSet = new AnimatorSet();
                    // A shorter 400 ms flight than the ante collection; BetChipAnimationListener
                    // plays the sound and floats the "+ante" label from this payload.
                    animatorSet.play(translationYAnimator).with(translationXAnimator);
                    animatorSet.setDuration(400);
                    animatorSet.setInterpolator(new DecelerateInterpolator(4));
                    animatorSet.addListener(new BetChipAnimationListener(activity, isfsObject));
                    animatorSet.start();
                    // Returns on success, so only failures reach the log below.
                    return;
                } catch (Exception e_) {
                    e = e_;
                }
                break;
            case 3:
                try {
                    RoundResultAnimator.showWinner(isfsObject);
                    return;
                } catch (Exception e_2) {
                    e = e_2;
                }
                break;
            case 5:
                try {
                    SideShowAnimator.animate(isfsObject);
                    return;
                } catch (Exception e_3) {
                    e = e_3;
                }
                break;
            case 6:
                try {
                    SideShowResultAnimator.play(isfsObject);
                    return;
                } catch (Exception e_4) {
                    e = e_4;
                }
                break;
            default:
                return;
        }
        // Reached only through a caught exception in case 1, 3, 5 or 6, and it logs just that
        // exception's message.
        AppLog.error("PlayAnimation", e.getMessage());
    }
}
