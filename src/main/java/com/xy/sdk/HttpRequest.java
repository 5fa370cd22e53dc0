/*
 * Mutable holder for one HTTP request (method, URL, body bytes and extra headers), read by
 * NetworkClient.executeRequest; interceptors may change it through the setters.
 */
package com.xy.sdk;

import java.net.URL;
import java.util.Map;

final class HttpRequest
{
    private String method;
    private URL url;
    private byte[] body;
    private Map<String, String> headers;
    
    /**
     * References are stored as given, without copying; body and headers may be null, which
     * executeRequest treats as no body and no extra headers.
     */
    HttpRequest(final String method, final URL url, final byte[] body, final Map<String, String> headers) {
        super();
        this.setMethod(method);
        this.setUrl(url);
        this.setBody(body);
        this.setHeaders(headers);
    }
    
    String getMethod() {
        return this.method;
    }
    
    void setMethod(final String method) {
        this.method = method;
    }
    
    void setUrl(final URL url) {
        this.url = url;
    }
    
    void setHeaders(final Map<String, String> headers) {
        this.headers = headers;
    }
    
    void setBody(final byte[] body) {
        this.body = body;
    }
    
    URL getUrl() {
        return this.url;
    }
    
    byte[] getBody() {
        return this.body;
    }
    
    Map<String, String> getHeaders() {
        return this.headers;
    }
}
