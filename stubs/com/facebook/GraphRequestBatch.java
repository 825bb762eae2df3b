// Stand-in for the Facebook SDK's GraphRequestBatch: answers its requests in order, then runs its callbacks.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GraphRequestBatch {

    /** Called once every request of a batch has been answered. */
    public interface Callback {
        void onBatchCompleted(GraphRequestBatch batch);
    }

    private final GraphRequest[] requests;
    private final List<Callback> callbacks = new ArrayList<Callback>();

    public GraphRequestBatch(GraphRequest... requests) {
        this.requests = requests;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /** The answers come later on the main thread, as with the SDK. */
    void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (GraphRequest request : requests) {
                    request.complete();
                }
                for (Callback callback : callbacks) {
                    callback.onBatchCompleted(GraphRequestBatch.this);
                }
            }
        });
    }
}
