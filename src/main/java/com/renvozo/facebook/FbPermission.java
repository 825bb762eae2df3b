/*
 * Lists Facebook permissions, each with the name sent to the SDK and a required flag; toString
 * returns that name, so a constant can be passed where text is expected.
 */
package com.renvozo.facebook;

public enum FbPermission {
    USER_FRIENDS("user_friends", true),
    PUBLISH_ACTIONS("publish_actions", false);

    private String permissionName;

    private boolean required;

    FbPermission(String permissionName, boolean required) {
        this.permissionName = permissionName;
        this.required = required;
    }

    public boolean isRequired() {
        return required;
    }

    @Override
    public String toString() {
        return this.permissionName;
    }
}
