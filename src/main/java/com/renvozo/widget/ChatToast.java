/*
 * Shows a chat bubble beside a player's avatar position in one of three forms. Type 1 shows HTML
 * text and type 2 a bitmap, both in a short Toast; type 3 adds an animated image straight to the
 * WindowManager as a non-touchable toast-type window. Positions 0 to 2 use the left layout, 3 and
 * 4 the right, and any other value the top. For type 3, ChatToastHandler fades the image over 1500
 * ms and removes the window 1500 ms later. Each call inflates a new view into chatView and does
 * nothing while Game3Activity.getInstance() returns null.
 */
package com.renvozo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.teenpatti.activity.Game3Activity;
import com.renvozo.analytics.GameUtils;
import com.renvozo.dialog.ActivityHolder;

import java.lang.ref.WeakReference;

/**
 * 聊天提示框
 */
public final class ChatToast {
    /**
     * Holds the most recently inflated bubble; the fade message reads it when it runs, to schedule
     * its removal.
     */
    private View chatView;
    /**
     * Built through the implicit no-argument Handler constructor, so its messages run on the
     * looper of the thread that created this ChatToast.
     */
    private final ChatToastHandler handler;
    /**
     * Set only by type 3; the fade animation targets it.
     */
    private ImageView animView;
    private final Context context;

    public ChatToast(final Context context) {
        this.context = context;
        this.handler = new ChatToastHandler(this);
    }

    /**
     * 显示聊天提示
     *
     * @param text     类型为文字时显示的内容（HTML）
     * @param position 谁头像的位置
     * @param pointX   X位置
     * @param pointY   Y位置
     * @param type     类型：1：文字、2：图片、3：动画；
     * @param bitmap   类型为图片时显示的bitmap
     */
    public final void show(final String text, final int position, final float pointX,
                           final float pointY, final int type, final Bitmap bitmap) {
        if (Game3Activity.getInstance() == null) {
            return;
        }

        // A fresh layout per call, so text, image and animation bubbles never share view state.
        this.chatView = View.inflate(this.context, R.layout.chattoast, null);
        Toast toast = null;

        TextView textView;
        ImageView imageView;
        // Example: position 4 picks the right-hand text view, and position 7 the top one.
        if (type == 1) {
            toast = new Toast(this.context);
            if (position == 0 || position == 1 || position == 2) {
                // 左
                textView = (TextView) this.chatView.findViewById(R.id.chattoast_left);
            } else if (position == 3 || position == 4) {
                // 右
                textView = (TextView) this.chatView.findViewById(R.id.chattoast_right);
            } else {
                // 上
                textView = (TextView) this.chatView.findViewById(R.id.chattoast_top);
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml(text));
        } else if (type == 2) {
            toast = new Toast(this.context);
            imageView = (ImageView) this.chatView.findViewById(R.id.chattoast_iv);
            // The cast assumes the image view holds a BitmapDrawable or none. Unless its bitmap is
            // already recycled, it is recycled before the passed bitmap replaces it.
            final BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            if (drawable != null && drawable.getBitmap() != null && !drawable.getBitmap().isRecycled()) {
                drawable.getBitmap().recycle();
            }

            // 左
            if (position == 0 || position == 1 || position == 2) {
                imageView.setBackgroundResource(R.drawable.chatdialog_left);
            } else if (position == 3 || position == 4) {
                // 右
                imageView.setBackgroundResource(R.drawable.chatdialog_right);
            } else {
                // 上
                imageView.setBackgroundResource(R.drawable.chatdialog_top);
            }

            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            this.animView = (ImageView) this.chatView.findViewById(R.id.chattoast_iv2);

            GameUtils.releaseView(this.animView);

            try {
                this.animView.setBackgroundResource(0);
                this.animView.setVisibility(View.VISIBLE);
                final AnimationDrawable imageAnim = (AnimationDrawable) this.animView.getBackground();
                // Starting is posted to the view's queue rather than called here, and only when
                // the background is an animation: the cleared background gives none.
                if (imageAnim != null) {
                    this.animView.post(new AnimationStarter(this, imageAnim));
                }

                final WindowManager windowManager = (WindowManager) this.context
                        .getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                // The window is neither touchable nor focusable, so touches reach the screen
                // underneath while the bubble plays; the screen also stays on.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        |WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;

                layoutParams.format = PixelFormat.TRANSLUCENT;
                layoutParams.windowAnimations = android.R.style.Animation_Toast;
                // Right-side positions anchor to the top right, so x counts inward from the right
                // edge.
                if (position == 3 || position == 4) {
                    // 右
                    layoutParams.gravity = Gravity.TOP|Gravity.RIGHT;
                    layoutParams.x = (int) pointX + this.chatView.getWidth();
                    layoutParams.y = (int) pointY;
                } else {
                    layoutParams.gravity = Gravity.TOP|Gravity.LEFT;
                    layoutParams.x = (int) pointX;
                    layoutParams.y = (int) pointY;
                }

                // A failed addView is only printed; the fade and the removal are still scheduled.
                if (windowManager != null) {
                    try {
                        windowManager.addView(this.chatView, layoutParams);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }

                // Posted with no delay, so the fade starts from the handler's queue rather than
                // inside this call.
                final Message message = new Message();
                message.what = 0;
                message.obj = this;
                this.handler.sendMessageDelayed(message, 0);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Only types 1 and 2 created a Toast, so type 3 and any unknown type stop here.
            if (type != 1 && type != 2) {
                return;
            }
            if (Game3Activity.getInstance() == null) {
                return;
            }

            toast.setView(this.chatView);
            toast.setDuration(Toast.LENGTH_SHORT);

            // Image bubbles sit 20 px higher, and the view height is subtracted from y. Example:
            // type 2 with pointY 300 and height 50 gives an offset of 230.
            float y = pointY;
            if (type == 2) {
                y = pointY - 20;
            }

            if (position == 3 || position == 4) {
                // 右
                final int width = (int) pointX + this.chatView.getWidth();
                final int height = (int) y - this.chatView.getHeight();
                toast.setGravity(Gravity.TOP|Gravity.RIGHT, width, height);
            } else {
                final int width = (int) pointX;
                final int height = (int) y - this.chatView.getHeight();
                toast.setGravity(Gravity.TOP|Gravity.LEFT, width, height);
            }
            toast.show();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and holding its ChatToast only weakly, so the handler itself adds no strong reference
     * to it.
     */
    static final class ChatToastHandler extends Handler {

        WeakReference<ChatToast> ownerRef;

        ChatToastHandler(final ChatToast chatToast) {
            this.ownerRef = new WeakReference<ChatToast>(chatToast);
        }

        @Override
        @SuppressLint("NewApi")
        public final void handleMessage(final Message message) {
            final ChatToast owner = this.ownerRef.get();

            switch (message.what) {
                // Fades the animated image from opaque to clear over 1500 ms, with fill-after
                // keeping it clear. It then queues removal of the bubble view after the same 1500
                // ms.
                case 0: {
                    final ChatToast chatToast = (ChatToast) message.obj;
                    final AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
                    alpha.setDuration(1500);
                    alpha.setFillAfter(true);
                    chatToast.animView.startAnimation(alpha);

                    final Message removeMessage = new Message();
                    removeMessage.what = 1;
                    removeMessage.obj = chatToast.chatView;
                    owner.handler.sendMessageDelayed(removeMessage, 1500);
                    break;
                }
                // Removes the bubble window through the window manager of ActivityHolder.activity
                // and clears the animation background. Any failure, such as removing a view that
                // was never added, is only printed.
                case 1: {
                    final View view = (View) message.obj;
                    try {
                        final WindowManager wm = (WindowManager) ActivityHolder.activity
                                .getSystemService(Context.WINDOW_SERVICE);
                        if (wm != null) {
                            wm.removeView(view);
                            final ImageView animImage = (ImageView) view.findViewById(R.id.chattoast_iv2);
                            animImage.setBackgroundDrawable(null);
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
}
