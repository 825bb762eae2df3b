/*
 * Shows the leave-table layout with its title replaced by the getnetworkversion text. Yes opens a
 * store page through LeaveYesClickListener, and No closes the dialog through LeaveNoClickListener.
 * A tap outside the dialog closes it, but the back key does not.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;

public final class LeaveTableDialog extends TrackedDialog {
    private final String tag = this.getClass().getSimpleName();

    private ImageView yesButton;
    private ImageView noButton;
    Context context = null;

    /**
     * Time of the last Yes tap, shared with LeaveYesClickListener for its 300 ms repeat-tap check.
     */
    long lastClickTime = 0;

    public LeaveTableDialog(Context context) {
        super(context, R.style.Transparent);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_leave_table);
        setCanceledOnTouchOutside(true);
        yesButton = (ImageView) this.findViewById(R.id.leave_yes);
        noButton = (ImageView) this.findViewById(R.id.leave_no);
        TextView titleView = (TextView) findViewById(R.id.leave_textview);
        // Replaces the title text from the shared dialog_leave_table layout with this dialog's own
        // message.
        titleView.setText(R.string.getnetworkversion);
        yesButton.setOnClickListener(new LeaveYesClickListener(this));
        noButton.setOnClickListener(new LeaveNoClickListener(this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Skipping super keeps Dialog from tracking the back key, so the back key never cancels
        // this dialog. Other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }
}
