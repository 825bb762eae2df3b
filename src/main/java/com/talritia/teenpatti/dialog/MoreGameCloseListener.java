package com.talritia.teenpatti.dialog;

import android.view.View;

/**
 * @property Listener for clicking close button to exit dialog
 *
 */
final class MoreGameCloseListener implements View.OnClickListener {

    final MoreGameDialog owner;

    MoreGameCloseListener(MoreGameDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        owner.dismiss();
    }
}
