/*
 * Transparent-styled dialog whose content is always the basedialog layout: a message, positive,
 * negative and neutral image buttons, and a positive button label, each filled through the
 * setters. setContentView is overridden to do nothing, so only initViews can set content, by
 * calling the superclass version. The back key does not close the dialog.
 */
package com.renvozo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.analytics.AppLog;

/**
 * 基本弹出框
 */
public class CommonDialog extends Dialog {

    private TextView messageText;
    private ImageView positiveImage;
    private ImageView negativeImage;
    private ImageView neutralImage;
    private TextView buttonText;

    public CommonDialog(Context context) {
        super(context, R.style.Transparent);
        AppLog.debug("BaseDialog", "context------------------:"+context.getClass().getSimpleName());
        this.initViews();
    }

    /**
     * Same as the one-argument constructor but without the debug log.
     */
    public CommonDialog(Context context, byte flag) {
        super(context, R.style.Transparent);
        this.initViews();
    }

    @Override
    public void setContentView(final View view) {
        //禁止setContentView
    }

    private void initViews() {
        View view = LayoutInflater.from(this.getContext())
                .inflate(R.layout.basedialog, null);
        this.messageText = view.findViewById(R.id.message);
        this.positiveImage = view.findViewById(R.id.positiveImagev);
        this.negativeImage = view.findViewById(R.id.negativeImagev);
        this.neutralImage = view.findViewById(R.id.neutralImagev);
        this.buttonText = view.findViewById(R.id.positiveText);
        // Calls the superclass directly because this class's setContentView ignores every call.
        super.setContentView(view);
    }

    public final void setMessage(final CharSequence text) {
        this.messageText.setText(text);
    }

    public final void setMessageRes(final int resId) {
        this.messageText.setText(resId);
    }

    public final void setTitleRes(final int resId) {
        this.setTitle(resId);
    }

    /**
     * Sets the positive button's label; the positive image and its listener are set separately.
     */
    public final void setButtonTextRes(final int resId) {
        this.buttonText.setText(resId);
    }

    public final void setNegativeImage(final int imageRes) {
        this.negativeImage.setImageResource(imageRes);
    }

    public final void setNegativeListener(final View.OnClickListener listener) {
        this.negativeImage.setOnClickListener(listener);
    }

    /**
     * The only setter that also changes visibility: it makes the neutral button shown.
     */
    public final void setNeutralImage(final int imageRes) {
        this.neutralImage.setImageResource(imageRes);
        this.neutralImage.setVisibility(View.VISIBLE);
    }

    public final void setNeutralListener(final View.OnClickListener listener) {
        this.neutralImage.setOnClickListener(listener);
    }

    public final void setPositiveImage(final int imageRes) {
        this.positiveImage.setImageResource(imageRes);
    }

    public final void setPositiveListener(final View.OnClickListener listener) {
        this.positiveImage.setOnClickListener(listener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the back press unconsumed, so Dialog never starts tracking it and
        // the matching key up does not cancel the dialog.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            return  false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
