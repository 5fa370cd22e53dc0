/*
 * Hook given a request and the next link, returning the response to use.
 */
package com.xy.sdk;

import java.io.IOException;

interface RequestInterceptor
{
    HttpResponse intercept(final HttpRequest request, final Interceptor next) throws IOException;
}
