/*
 * Runs the dialog's entry animations on the thread that created it, driven by messages that
 * ScreenShareDialog posts. Each case reads its views from the dialog held in owner.
 */
package com.talritia.teenpatti.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.talritia.teenpatti.activity.GameHallActivity;

/**
 * @property Inner class for screenshot handler
 *
 */
final class ScreenShareHandler extends Handler {
    final ScreenShareDialog owner;
    
    ScreenShareHandler(ScreenShareDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Message 0 zooms the screenshot in from full screen; message 1 fades out the background
        // image, and its fade listener then sends message 0.
        switch (msg.what) {
            case 0:
                owner.screenLayout.setVisibility(View.VISIBLE);
                // The start scale is screen size over view size, so the image begins filling the
                // screen and shrinks about its centre to its laid-out size over 1000 ms; e.g. a
                // 1080-wide screen and a 540-wide view start at 2x. The view must already have a
                // nonzero size.
                float scaleX = (float) GameHallActivity.getInstance().screenWidth/owner.shareImage.getWidth();
                float scaleY = (float) GameHallActivity.getInstance().screenHeight/owner.shareImage.getHeight();
                ScaleAnimation animation = new ScaleAnimation(scaleX, 1, scaleY, 1, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(1000);
                animation.setAnimationListener(new ScreenShareAnimationListener(this));
                owner.shareImage.startAnimation(animation);
                break;
                
            case 1:
                Animation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(300);
                // backgroundImage is made visible before its 300 ms fade from opaque to
                // transparent starts.
                owner.backgroundImage.setVisibility(View.VISIBLE);
                alphaAnimation.setAnimationListener(new ScreenShareFadeListener(this));
                owner.backgroundImage.startAnimation(alphaAnimation);
                break;
            default:
                break;
        }
    }
}
