// Stand-in for the Facebook SDK, which is not available here: the answer to a Graph request,
// either a JSON object or an error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;
    private final FacebookRequestError error;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        this.error = null;
    }

    public GraphResponse(FacebookRequestError error) {
        this.jsonObject = null;
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
