// Stand-in for the Facebook SDK's FacebookRequestError: the error part of a Graph response.
package com.facebook;

public final class FacebookRequestError {

    private final int errorCode;
    private final String errorMessage;

    public FacebookRequestError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** The error message. */
    public String getErrorMessage() {
        return errorMessage;
    }

    public String toString() {
        return "{errorCode: " + errorCode + ", errorMessage: " + errorMessage + "}";
    }
}
