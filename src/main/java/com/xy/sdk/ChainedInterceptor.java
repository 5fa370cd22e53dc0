/*
 * One link of the request chain. It passes the request and the next Interceptor to its
 * RequestInterceptor and returns whatever response that produces.
 */
package com.xy.sdk;

import java.io.IOException;

class ChainedInterceptor implements Interceptor {
    final RequestInterceptor link;
    final Interceptor next;

    ChainedInterceptor(InterceptorChain chain, RequestInterceptor interceptor, Interceptor next) {
        this.link = interceptor;
        this.next = next;
    }

    @Override
    public HttpResponse proceed(HttpRequest request) throws IOException {
        return this.link.intercept(request, this.next);
    }
}
