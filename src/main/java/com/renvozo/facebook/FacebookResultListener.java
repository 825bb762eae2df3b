/*
 * Receives a Facebook Graph call's outcome: the response on success, or its error.
 */
package com.renvozo.facebook;

public interface FacebookResultListener {
    void onResult(com.facebook.GraphResponse response);
    void onError(com.facebook.FacebookRequestError error);
}
