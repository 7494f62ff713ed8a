// Stand-in for MVPArt (not served): working replacement; the app's hook on every HTTP request and response.
package me.jessyan.art.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface GlobalHttpHandler {

    /**
     * Sees each response first; httpResult is the body text when it is readable text, else null.
     */
    Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response);

    /**
     * Sees each request before it is sent and returns the request to send.
     */
    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);
}
