/*
 * Collects the status code, message, content type and body bytes that NetworkClient reads from a
 * connection, and decodes the body as UTF-8 text or as JSON on demand.
 */
package com.xy.sdk;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class HttpResponse
{
    /**
     * Used for every body decode, whatever charset the response's content type declares.
     */
    private static final Charset utf8;
    private byte[] body;
    private int statusCode;
    private String statusMessage;
    private String contentType;
    
    static {
        utf8 = Charset.forName("UTF-8");
    }
    
    int getStatusCode() {
        return this.statusCode;
    }
    
    void setStatusCode(final int statusCode) {
        this.statusCode = statusCode;
    }
    
    void setExpiration(final long expiration) {
    }
    
    void setStatusMessage(final String statusMessage) {
        this.statusMessage = statusMessage;
    }
    
    void setHeaders(final Map<String, List<String>> headers) {
    }
    
    void setBody(final byte[] body) {
        this.body = body;
    }
    
    String getStatusMessage() {
        return this.statusMessage;
    }
    
    void setLastModified(final long lastModified) {
    }
    
    void setDate(final long date) {
    }
    
    void setContentEncoding(final String contentEncoding) {
    }
    
    byte[] getBody() {
        return this.body;
    }
    
    String getContentType() {
        return this.contentType;
    }
    
    void setContentType(final String contentType) {
        this.contentType = contentType;
    }
    
    String getBodyAsString() {
        // Returns null rather than an empty string when no body was set; an empty body array gives
        // an empty string.
        if (this.body == null) {
            return null;
        }
        return new String(this.body, HttpResponse.utf8);
    }
    
    /**
     * A null body yields null instead of an exception, while text that is not a JSON object throws
     * JSONException.
     */
    JSONObject getBodyAsJson() throws JSONException {
        final String bodyAsString = this.getBodyAsString();
        if (bodyAsString == null) {
            return null;
        }
        return new JSONObject(bodyAsString);
    }
}
