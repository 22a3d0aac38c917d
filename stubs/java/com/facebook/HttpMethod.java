// Stand-in for the Facebook SDK, which is not available here: HTTP method of a Graph request.
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
