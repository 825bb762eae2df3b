/*
 * Runs the splash sequence as a chain of messages on one handler. Message 0 slides the side images
 * in, fades in the logo and posts 1. Message 1 scales the flash views and posts 3 for when the
 * logo ends, while message 2 comes from PreloadThread. Messages 2 and 3 each check the flag the
 * other one sets, so whichever arrives second opens the map and finishes the activity.
 */
package com.talritia.ggg.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.renvozo.analytics.AppLog;

final class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                final View imageViewL = activity.leftImage;
                float leftOffsetX = activity.leftOffsets[0];
                // The left image starts just past the left edge: a width of 200 and an offset of
                // 30 give -230, and it slides to its laid-out place at 0.
                float leftFrom = -imageViewL.getWidth() - leftOffsetX;
                TranslateAnimation leftAnim = new TranslateAnimation(leftFrom, 0f, 0f, 0f);
                leftAnim.setDuration(500L);
                leftAnim.setFillAfter(false);
                imageViewL.startAnimation(leftAnim);

                final View imageViewR = activity.rightImage;
                float rightOffsetX = activity.rightOffsets[0];
                // The right image starts beyond the right edge: a 480 screen, an offset of 40 and
                // a 200-wide left image give 640.
                float rightFrom = activity.screenSize.getWidth() - rightOffsetX + activity.leftImage.getWidth();
                TranslateAnimation rightAnim = new TranslateAnimation(rightFrom, 0f, 0f, 0f);
                rightAnim.setDuration(500L);
                rightAnim.setFillAfter(false);
                imageViewR.startAnimation(rightAnim);
                AlphaAnimation logoAnim = new AlphaAnimation(0f, 1f);
                // The fade waits for the 500 ms slides, so the logo shows from 500 to 1500 ms.
                logoAnim.setStartOffset(500L);
                logoAnim.setDuration(1000L);
                activity.logoImage.startAnimation(logoAnim);

                // Message 1 arrives as the slides end.
                activity.handler.sendEmptyMessageDelayed(1, 500L);
                break;
            case 1:
                ScaleAnimation flashAnim = new ScaleAnimation(2f, 1f, 2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                flashAnim.setDuration(500L);
                activity.flashViewA.startAnimation(flashAnim);
                activity.flashViewB.startAnimation(flashAnim);
                flashAnim.setAnimationListener(new SplashAnimationListener(this));
                // 1000 ms after message 1 is 1500 ms after message 0, which is when the logo fade
                // ends.
                activity.handler.sendEmptyMessageDelayed(3, 1000L);
                break;
            case 2:
                AppLog.error("启动地图页","2");
                // Sent by PreloadThread when loading ends; enters the map only if the logo has
                // already ended.
                if (activity.logoEnded) {
                    activity.enterMap();
                    // Finishing right after enterMap closes the splash so it is not returned to.
                    activity.finish();
                } else {
                    activity.markPreloadEnded();
                }
                break;
            case 3:
                //logo动画结束，根据游戏的启动状态决定是否要进入地图，还是继续等游戏启动完毕		
                AppLog.error("启动地图页","3");
                // Same choice as message 2, the other way round: the map opens if preloading ended.
                if (activity.preloadEnded) {
                    activity.enterMap();
                    activity.finish();
                } else {
                    activity.markLogoEnded();
                }
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
