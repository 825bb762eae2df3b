// Stand-in for the Facebook SDK's CallbackManagerImpl: the login/share stand-ins open no activity, so no activity result is theirs.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

public final class CallbackManagerImpl implements CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
