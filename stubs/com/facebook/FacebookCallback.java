// Stand-in for the Facebook SDK's FacebookCallback (the result parameter of onSuccess is not passed).
package com.facebook;

public interface FacebookCallback<RESULT> {

    /** Success. */
    void onSuccess();

    /** Cancel. */
    void onCancel();

    /** Error. */
    void onError(FacebookException error);
}
