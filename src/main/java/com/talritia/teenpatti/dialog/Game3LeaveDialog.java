/*
 * Confirms leaving the current game table. The Yes and No buttons go to Game3LeaveYesListener and
 * Game3LeaveNoListener, which both hold this dialog. A tap outside the dialog closes it, but the
 * back key does not. The layout is dialog_leave_table, the same one LeaveTableDialog uses.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;

public final class Game3LeaveDialog extends TrackedDialog {
    private final String tag = this.getClass().getSimpleName();

    private ImageView yesButton;
    private ImageView noButton;

    /**
     * Time of the last Yes tap, read and written by Game3LeaveYesListener to ignore quick repeat
     * taps.
     */
    long lastClickTime = 0;

    public Game3LeaveDialog(Context context) {
        super(context, R.style.Transparent);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_leave_table);
        setCanceledOnTouchOutside(true);
        yesButton = (ImageView) this.findViewById(R.id.leave_yes);
        noButton = (ImageView) this.findViewById(R.id.leave_no);
        yesButton.setOnClickListener(new Game3LeaveYesListener(this));
        noButton.setOnClickListener(new Game3LeaveNoListener(this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super means Dialog never starts tracking the back key,
        // so releasing it does not cancel the dialog. Other keys get the default handling.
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
