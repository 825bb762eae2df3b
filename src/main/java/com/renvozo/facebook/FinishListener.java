/*
 * Single-method callback run once an asynchronous load, such as a photo fetch, has ended.
 */
package com.renvozo.facebook;

public interface FinishListener {
    void onFinished();
}
