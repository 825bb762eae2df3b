/*
 * Carries the session key, request, event record and result object across an asynchronous Graph
 * request, and on completion passes them with the response to SessionTracker.handleResponse. It
 * does no processing itself, so any response handling belongs in handleResponse.
 */
package com.renvozo.sessions;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class GraphCallback implements GraphRequest.Callback {
    final SessionTracker.SessionKey key;
    final GraphRequest request;
    final SessionTracker.EventRecord record;
    final SessionTracker.RequestResult result;

    GraphCallback(SessionTracker.SessionKey sessionKey, GraphRequest request, SessionTracker.EventRecord eventRecord, SessionTracker.RequestResult requestResult) {
        this.key = sessionKey;
        this.request = request;
        this.record = eventRecord;
        this.result = requestResult;
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        SessionTracker.handleResponse(this.key, this.request, graphResponse, this.record, this.result);
    }
}
