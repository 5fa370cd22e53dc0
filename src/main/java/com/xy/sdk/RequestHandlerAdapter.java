/*
 * Final link of the interceptor chain: it passes the request straight to
 * NetworkClient.executeRequest, which makes the real network call.
 */
package com.xy.sdk;

import java.io.IOException;

class RequestHandlerAdapter implements Interceptor
{
    final NetworkClient client;
    
    RequestHandlerAdapter(final NetworkClient client) {
        super();
        this.client = client;
    }
    
    @Override
    public HttpResponse proceed(final HttpRequest httpRequest) throws IOException {
        return this.client.executeRequest(httpRequest);
    }
}
