// Stand-in for the Facebook SDK's AppInviteDialog: no invite screen; the invites are kept in sent for a test to read.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.AppInviteContent;

import java.util.ArrayList;
import java.util.List;

public final class AppInviteDialog {

    public static final List<AppInviteContent> sent = new ArrayList<AppInviteContent>();

    /** Whether the dialog can show. */
    public static boolean canShow() {
        return true;
    }

    public static void show(Activity activity, AppInviteContent content) {
        sent.add(content);
    }
}
