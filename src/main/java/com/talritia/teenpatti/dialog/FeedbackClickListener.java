package com.talritia.teenpatti.dialog;

import android.view.View;

import com.renvozo.facebook.FacebookShareManager;
import com.talritia.teenpatti.activity.WebPage;

/**
 * Opens the game's Facebook page, where players leave their feedback (in the Facebook app, or in
 * the WebPage screen when the app is missing).
 */
final class FeedbackClickListener implements View.OnClickListener {
    final SettingsDialog dialog;

    FeedbackClickListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The page is started from the dialog's context, and nothing here dismisses the dialog.
        FacebookShareManager.openFacebookUrl(this.dialog.getContext(), WebPage.class,
                "http://www.facebook.com/ExampleCardGame");
    }
}
