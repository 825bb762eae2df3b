/*
 * Listener contract with a single no-argument onStart callback.
 */
package com.renvozo.wheel;

public interface OnStartListener {
    void onStart();
}
