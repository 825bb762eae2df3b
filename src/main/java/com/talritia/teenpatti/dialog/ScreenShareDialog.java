/*
 * Shows a captured screenshot with share, no and close buttons. onCreate keeps the screenshot
 * layout hidden and posts message 1 to ScreenShareHandler after 100 ms, which animates the
 * background and the screenshot in. The bitmap stays in a field that the share listener and its
 * login callback read.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.coconuttec.teenpatti.saga.offline.cpd.R;

/**
 * @property Game screenshot dialog
 *
 */
public final class ScreenShareDialog extends TrackedDialog {
    
    Bitmap screenshot;
    RelativeLayout screenLayout;
    ImageView shareImage;
    ImageView backgroundImage;
    
    private final String className = this.getClass().getSimpleName();
    
    private ImageView leaveYesButton;
    private ImageView leaveNoButton;
    private ImageView leaveCloseButton;
    
    public ScreenShareDialog(Context context, Bitmap screenBmp) {
        super(context, R.style.Transparent);
        screenshot = screenBmp;
    }
    
    /**
     * ScreenShareHandler uses Handler's no-argument constructor, so the dialog must be constructed
     * on a thread with a Looper.
     */
    Handler handler = new ScreenShareHandler(this);
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_screenshare);
        // A touch outside cancels the dialog without running any of the button listeners.
        setCanceledOnTouchOutside(true);
        screenLayout = (RelativeLayout) findViewById(R.id.screen_rl);
        // Hidden until the zoom animation starts and ScreenShareAnimationListener shows it.
        screenLayout.setVisibility(View.INVISIBLE);
        leaveYesButton = (ImageView) findViewById(R.id.leave_yes);
        leaveNoButton = (ImageView) findViewById(R.id.leave_no);
        leaveCloseButton = (ImageView) findViewById(R.id.leave_close);
        shareImage = (ImageView) findViewById(R.id.share_img);
        shareImage.setImageBitmap(screenshot);
        backgroundImage = (ImageView) findViewById(R.id.iv_dialog_bg);
        
        handler.sendEmptyMessageDelayed(1, 100);
        leaveYesButton.setOnClickListener(new ScreenShareShareListener(this));
        leaveNoButton.setOnClickListener(new ScreenShareCancelListener(this));
        leaveCloseButton.setOnClickListener(new ScreenShareLeaveListener(this));
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning false without calling super keeps Dialog from tracking the back key, so
            // back does not cancel the dialog.
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public final void dismiss() {
        super.dismiss();
    }
}
