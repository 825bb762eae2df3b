/*
 * When a Graph request batch completes, asks the owner to request friends with the activity held
 * in ActivityHolder, ignoring the batch's own results.
 */
package com.renvozo.facebook;

import com.facebook.GraphRequestBatch;
import com.renvozo.dialog.ActivityHolder;

final class FriendsBatchCallback implements GraphRequestBatch.Callback {
    final FacebookShareManager owner;

    FriendsBatchCallback(FacebookShareManager facebookShareManager) {
        this.owner = facebookShareManager;
    }

    @Override
    public final void onBatchCompleted(GraphRequestBatch batch) {
        this.owner.requestFriends(ActivityHolder.activity);
    }
}
