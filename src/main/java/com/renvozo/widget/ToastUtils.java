/*
 * Shows a message in a Toast built from the basetoast layout; the two methods differ only in
 * duration.
 */
package com.renvozo.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.coconuttec.teenpatti.saga.offline.cpd.R;

public final class ToastUtils {

    /**
     * 短时间显示Toast
     *
     * @param context 上下文
     * @param msg     显示的内容
     */
    public static void showShortToast(Context context, String msg) {
        // Each call creates a new Toast and view, so calls in quick succession are queued and
        // shown one after another rather than replacing the current one. Like any Toast, it needs
        // a thread with a Looper.
        Toast toast = new Toast(context);
        View view = View.inflate(context, R.layout.basetoast, null);
        TextView tv_toast = (TextView) view.findViewById(R.id.tv_toast);
        tv_toast.setText(msg);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 长时间显示Toast
     *
     * @param context 上下文
     * @param msg     显示的内容
     */
    public static void showLongToast(Context context, String msg) {
        Toast toast = new Toast(context);
        View view = View.inflate(context, R.layout.basetoast, null);
        TextView tv_toast = (TextView) view.findViewById(R.id.tv_toast);
        tv_toast.setText(msg);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
