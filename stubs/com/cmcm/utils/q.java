// Stand-in for the CM ad SDK's click-URL resolver; only its result callback is used.
package com.cmcm.utils;

public class q {

    /** Receives the URL an ad click resolves to. */
    public interface b {
        void a(String url);
    }
}
