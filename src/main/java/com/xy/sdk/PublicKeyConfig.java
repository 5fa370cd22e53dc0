/*
 * intercept builds a PublicKeyHeaders from this config, copies the request's own headers into it,
 * installs the result on the request and passes the request down the chain.
 */
package com.xy.sdk;

import java.io.IOException;

/**
 * Adds the public-key header to every request of its client. Nothing in the SDK says where the key
 * comes from, so it is sent empty.
 */
class PublicKeyConfig implements RequestInterceptor {

    String publicKey = "";

    @Override
    public HttpResponse intercept(HttpRequest request, Interceptor next) throws IOException {
        PublicKeyHeaders headers = new PublicKeyHeaders(this);
        if (request.getHeaders() != null) {
            headers.putAll(request.getHeaders());
        }
        request.setHeaders(headers);
        return next.proceed(request);
    }
}
