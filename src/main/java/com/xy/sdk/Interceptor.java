/*
 * proceed passes the request on to the next link and returns that link's response.
 */
package com.xy.sdk;

import java.io.IOException;

/**
 * One link of the interceptor chain.
 */
interface Interceptor {
    HttpResponse proceed(HttpRequest request) throws IOException;
}
