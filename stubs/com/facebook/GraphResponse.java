// Stand-in for the Facebook SDK's GraphResponse: the JSON answer of a Graph request, or its error.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {

    private final JSONObject jsonObject;
    private final FacebookRequestError error;

    GraphResponse(JSONObject jsonObject, FacebookRequestError error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    /** The answer (null on error). */
    public JSONObject getJSONObject() {
        return jsonObject;
    }

    /** The error (null on success). */
    public FacebookRequestError getError() {
        return error;
    }
}
