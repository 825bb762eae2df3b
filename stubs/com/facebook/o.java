// Stand-in for the Facebook SDK's FacebookRequestError: the error part of a Graph response.
package com.facebook;

public final class o {

    private final int errorCode;
    private final String errorMessage;

    public o(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** The error message. */
    public String b_3() {
        return errorMessage;
    }

    public String toString() {
        return "{errorCode: " + errorCode + ", errorMessage: " + errorMessage + "}";
    }
}
