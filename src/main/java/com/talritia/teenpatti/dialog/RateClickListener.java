/*
 * Handles the rate button in SettingsDialog. It opens the market page through GameUtils using the
 * dialog's context and then shows a long thank-you toast. The toast appears whether or not the
 * page opened.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.view.View;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.widget.ToastUtils;
import com.renvozo.analytics.GameUtils;

final class RateClickListener implements View.OnClickListener {
    final SettingsDialog dialog;

    RateClickListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Context ctx = this.dialog.getContext();
        GameUtils.openMarketPage(ctx);
        ToastUtils.showLongToast(ctx, ctx.getString(R.string.appreciate_rate));
    }
}
