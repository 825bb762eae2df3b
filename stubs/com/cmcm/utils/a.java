// Stand-in for the CM ad SDK's URL opener: opens a URL (store or web link) in the app that handles it.
package com.cmcm.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class a {

    public static void a(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
