// Stand-in for the Facebook SDK's FacebookCallback (the result parameter of onSuccess is not passed).
package com.facebook;

public interface FacebookCallback<RESULT> {

    /** Success. */
    void a();

    /** Cancel. */
    void b();

    /** Error. */
    void a(FacebookException error);
}
