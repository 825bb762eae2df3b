/*
 * Asks whether to leave the game from the hall screen. BackGameYesListener finishes the hall
 * activity through hallActivity, and BackGameNoListener only closes the dialog.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.teenpatti.activity.GameHallActivity;

public final class LeaveGameDialog extends TrackedDialog {

    GameHallActivity hallActivity;

    public LeaveGameDialog(Context context) {
        super(context, R.style.Transparent);
        // The context must be a GameHallActivity, or this cast throws ClassCastException when the
        // dialog is built.
        this.hallActivity = (GameHallActivity) context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_leave_game);

        ImageView yesBtn = (ImageView) findViewById(R.id.backgame_yes);
        ImageView noBtn = (ImageView) findViewById(R.id.backgame_no);

        yesBtn.setOnClickListener(new BackGameYesListener(this));
        noBtn.setOnClickListener(new BackGameNoListener(this));
    }
}
