// Stand-in for the Facebook SDK's Profile: a Facebook user (id and name); the current one is the signed-in user.
package com.facebook;

public final class Profile {

    private static Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The signed-in user's profile, or null. */
    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getId() {
        return id;
    }

    /** The user's name. */
    public String getName() {
        return name;
    }
}
