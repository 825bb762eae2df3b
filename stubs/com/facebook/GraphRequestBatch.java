// Stand-in for the Facebook SDK's GraphRequestBatch: answers its requests in order, then runs its callbacks.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GraphRequestBatch {

    private final GraphRequest[] requests;
    private final List<ad.a> callbacks = new ArrayList<ad.a>();

    public GraphRequestBatch(GraphRequest... requests) {
        this.requests = requests;
    }

    public void a(ad.a callback) {
        callbacks.add(callback);
    }

    /** The answers come later on the main thread, as with the SDK. */
    void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (GraphRequest request : requests) {
                    request.complete();
                }
                for (ad.a callback : callbacks) {
                    callback.a();
                }
            }
        });
    }
}
