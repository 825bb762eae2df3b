// Stand-in for a Facebook SDK static call made when the SDK is ready; its result is unused and the stand-in has nothing to do.
package com.facebook;

public final class p {

    public static void a_4() {
    }
}
