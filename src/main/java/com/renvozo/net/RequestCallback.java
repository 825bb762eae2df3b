package com.renvozo.net;

/**
 * Receives the stages of one asynchronous request made by AuthClient, on the main thread.
 */
public abstract class RequestCallback {

    /** The request is about to be sent. */
    public abstract void onStart();

    /** The server answered with a 2xx status; data is the response body. */
    public abstract void onSuccess(byte[] data);

    /** The request could not be completed or the server answered with another status. */
    public abstract void onFailure();

    /** The request failed and is sent again; retryNo counts from 1. */
    public abstract void onRetry(int retryNo);
}
