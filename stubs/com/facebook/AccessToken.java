// Stand-in for the Facebook SDK's AccessToken: the signed-in user's token (none by default; the login stand-in or a test sets it).
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {

    private static AccessToken current;

    private final Profile user;
    private final Set<String> permissions;
    private final Date expires;

    public AccessToken(Profile user, Collection<String> permissions, Date expires) {
        this.user = user;
        this.permissions = Collections.unmodifiableSet(new HashSet<String>(permissions));
        this.expires = expires;
    }

    /** The current token, or null when nobody is signed in. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Just sets a field; the Facebook SDK also persists the token.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    /** Granted permissions. */
    public Set<String> getPermissions() {
        return permissions;
    }

    /** Whether the token has expired. */
    public boolean isExpired() {
        return new Date().after(expires);
    }

    public Profile getUser() {
        return user;
    }
}
