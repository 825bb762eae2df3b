// Stand-in for the Facebook SDK's LoginManager: no login screen; signs in the account a test or a run sets (none by default, so login fails).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {

    /** The account the login screen would sign in; null means nobody can sign in. */
    public static Profile account;

    /**
     * Fixed 60 days (5,184,000,000 ms); the SDK takes expiry from the login answer.
     */
    private static final long TOKEN_LIFETIME = 60L * 24 * 60 * 60 * 1000;

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The callback manager is ignored; the SDK registers the callback with it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** Login asking read permissions. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    /** Login asking publish permissions. */
    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    /**
     * The result comes later on the main thread: the account is signed in with the asked permissions
     * (added to those it already granted), or the login fails when there is no account.
     */
    private void logIn(final Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (account == null) {
                    if (callback != null) {
                        callback.onError(new FacebookException("No Facebook account to sign in"));
                    }
                    return;
                }
                Set<String> granted = new HashSet<String>(permissions);
                AccessToken old = AccessToken.getCurrentAccessToken();
                if (old != null && old.getUser().getId().equals(account.getId())) {
                    granted.addAll(old.getPermissions());
                }
                AccessToken.setCurrentAccessToken(
                        new AccessToken(account, granted, new Date(System.currentTimeMillis() + TOKEN_LIFETIME)));
                Profile.setCurrentProfile(account);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
