/*
 * Performs HTTP requests over HttpURLConnection. Every synchronous entry point ends in execute,
 * which enters the interceptor chain; its last link, RequestHandlerAdapter, calls executeRequest.
 * That method follows redirects by hand, writes POST bodies and reads the body even for error
 * statuses. The enqueue methods wrap a request in StringBodyRequestTask, ByteBodyRequestTask or
 * UrlRequestTask and run it on a shared cached thread pool. Callbacks run on the worker thread
 * unless enqueueOnMainThread wraps them in MainThreadCallback, which posts to the shared handler.
 * Default headers live in a map guarded by its own lock, because setDefaultHeader may race with
 * requests running on worker threads.
 */
package com.xy.sdk;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

final class NetworkClient {
    private static final Charset utf8 = Charset.forName("UTF-8");
    /**
     * Shared by every client; results routed through enqueueOnMainThread are posted here.
     */
    static final Handler mainHandler;
    /**
     * A single zero-length array, reused for every response that declares Content-Length 0.
     */
    private static final byte[] emptyBody;
    /**
     * Shared by all clients; each enqueued request gets an idle or new thread, so concurrent
     * requests have no cap.
     */
    static ExecutorService executor;
    /**
     * Added to every request and locked on itself while being read or written.
     */
    private Map<String, String> defaultHeaders;
    /**
     * Applied separately as the connect and read timeout on each hop, 30000 ms by default.
     */
    private int timeoutMillis;
    /**
     * These optional overrides apply to HTTPS connections only, and null keeps the connection's
     * defaults.
     */
    private HostnameVerifier hostnameVerifier = null;
    private SSLSocketFactory sslSocketFactory = null;
    /**
     * Its last link calls executeRequest, and execute enters at its head.
     */
    private final InterceptorChain interceptorChain;

    static {
        mainHandler = new Handler();
        emptyBody = new byte[0];
        executor = Executors.newCachedThreadPool();
        // Replaces the default socket factory for every HttpsURLConnection in the process, not
        // only for this client's connections.
        HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory());
    }
    
    NetworkClient() {
        super();
        this.defaultHeaders = new HashMap<String, String>();
        this.timeoutMillis = 30000;
        this.hostnameVerifier = null;
        this.sslSocketFactory = null;
        this.interceptorChain = new InterceptorChain(new RequestHandlerAdapter(this));
    }
    
    static Handler getMainHandler() {
        return NetworkClient.mainHandler;
    }
    
    /**
     * Reads the whole stream into memory in 8 KB chunks, presizing the buffer when the length is
     * known (getContentLength returns -1 otherwise); the stream is not closed here, the caller
     * closes it.
     */
    private byte[] readStream(final HttpURLConnection httpURLConnection, final InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream;
        if (httpURLConnection.getContentLength() > -1) {
            byteArrayOutputStream = new ByteArrayOutputStream(httpURLConnection.getContentLength());
        }
        else {
            byteArrayOutputStream = new ByteArrayOutputStream();
        }
        final byte[] buffer = new byte[8192];
        int read;
        while (true) {
            read = inputStream.read(buffer);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }
    
    final HttpResponse executeRequest(final HttpRequest httpRequest) throws IOException {
        // Sets a process-wide system property on every call.
        System.getProperties().put("http.keepAlive", "true");
        URL url = httpRequest.getUrl();
        String cookie = null;
        int redirectCount = 0;
        HttpURLConnection httpURLConnection;
        // Redirects are followed by hand, at most five, passing the received cookie on
        do {
            httpURLConnection = (HttpURLConnection)url.openConnection();
            if (url.getProtocol().equalsIgnoreCase("https")) {
                final HttpsURLConnection httpsURLConnection = (HttpsURLConnection)httpURLConnection;
                if (this.hostnameVerifier != null) {
                    httpsURLConnection.setHostnameVerifier(this.hostnameVerifier);
                }
                if (this.sslSocketFactory != null) {
                    httpsURLConnection.setSSLSocketFactory(this.sslSocketFactory);
                }
            }
            httpURLConnection.setConnectTimeout(this.timeoutMillis);
            httpURLConnection.setReadTimeout(this.timeoutMillis);
            // The first hop sends no cookie; later hops send only the Set-Cookie value from the
            // latest redirect response.
            if (cookie != null) {
                httpURLConnection.setRequestProperty("Cookie", cookie);
            }
            httpURLConnection.setRequestProperty("Connection", "keep-alive");
            if (this.defaultHeaders != null) {
                synchronized (this.defaultHeaders) {
                    for (final Map.Entry<String, String> entry : this.defaultHeaders.entrySet()) {
                        httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
            }
            // Per-request headers are set after the defaults, so a per-request header with the
            // same name replaces the default.
            final Map<String, String> headers = httpRequest.getHeaders();
            if (headers != null) {
                for (final Map.Entry<String, String> entry2 : headers.entrySet()) {
                    httpURLConnection.setRequestProperty(entry2.getKey(), entry2.getValue());
                }
            }
            final String method = httpRequest.getMethod();
            httpURLConnection.setRequestMethod(method);
            // Only POST sends a body, so any body on other methods is ignored; Content-Length is
            // still sent for a null body, as 0.
            if (method.equalsIgnoreCase("POST")) {
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoOutput(true);
                final byte[] body = httpRequest.getBody();
                int length;
                if (body != null) {
                    length = body.length;
                }
                else {
                    length = 0;
                }
                httpURLConnection.setRequestProperty("Content-Length", Integer.toString(length));
                if (body != null) {
                    OutputStream outputStream = null;
                    try {
                        outputStream = httpURLConnection.getOutputStream();
                        outputStream.write(body);
                        outputStream.flush();
                    }
                    finally {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                }
            }
            // A 200 ends the loop; any other status that is not 301, 302 or 303 also ends it and
            // is returned as the response rather than thrown.
            if (httpURLConnection.getResponseCode() == 200) {
                break;
            }
            final int responseCode = httpURLConnection.getResponseCode();
            if (responseCode != 302 && responseCode != 301 && responseCode != 303) {
                break;
            }
            // Each hop repeats the original method, body and headers against the Location URL; a
            // Location without a scheme throws MalformedURLException, which is an IOException.
            url = new URL(httpURLConnection.getHeaderField("Location"));
            cookie = httpURLConnection.getHeaderField("Set-Cookie");
            // The check runs before the increment: redirects one to five raise the count from 0 to
            // 5, and a sixth redirect response throws, so at most five redirects are followed.
            if (redirectCount >= 5) {
                throw new IOException("Circular redirection");
            }
            ++redirectCount;
        } while (true);
        final HttpResponse httpResponse = new HttpResponse();
        // Status and content type come from the last hop's connection.
        httpResponse.setStatusCode(httpURLConnection.getResponseCode());
        httpResponse.setStatusMessage(httpURLConnection.getResponseMessage());
        httpResponse.setContentEncoding(httpURLConnection.getContentEncoding());
        httpResponse.setContentType(httpURLConnection.getContentType());
        httpResponse.setHeaders(httpURLConnection.getHeaderFields());
        httpResponse.setExpiration(httpURLConnection.getExpiration());
        httpResponse.setLastModified(httpURLConnection.getLastModified());
        httpResponse.setDate(httpURLConnection.getDate());
        // A declared length of 0 skips reading and uses the shared empty array; an unknown length
        // (-1) still reads the stream.
        if (httpURLConnection.getContentLength() == 0) {
            httpResponse.setBody(NetworkClient.emptyBody);
        }
        else {
            InputStream inputStream = null;
            try {
                try {
                    // getInputStream throws for error statuses such as 404, so the catch returns
                    // the error body with the real status code; the original exception is rethrown
                    // only when there is no error stream.
                    inputStream = httpURLConnection.getInputStream();
                    httpResponse.setBody(this.readStream(httpURLConnection, inputStream));
                }
                catch (IOException ex) {
                    // On failure the body is read from the error stream instead
                    InputStream errorStream = null;
                    try {
                        errorStream = httpURLConnection.getErrorStream();
                        if (errorStream == null) {
                            throw ex;
                        }
                        httpResponse.setBody(this.readStream(httpURLConnection, errorStream));
                    }
                    finally {
                        if (errorStream != null) {
                            errorStream.close();
                        }
                    }
                }
            }
            finally {
                // The outer finally closes the main stream if it was opened; the error stream is
                // closed in its own finally.
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        }
        return httpResponse;
    }
    
    /**
     * All synchronous requests funnel through here, so each one passes through the interceptor
     * chain.
     */
    HttpResponse execute(final HttpRequest httpRequest) throws IOException {
        return this.interceptorChain.getHead().proceed(httpRequest);
    }
    
    /**
     * The URL string is parsed first, so a bad URL throws MalformedURLException before any network
     * work.
     */
    HttpResponse executeForUrl(final String method, final String spec, final String body, final Map<String, String> headers) throws IOException {
        return this.executeWithStringBody(method, new URL(spec), body, headers);
    }
    
    HttpResponse post(final String url, final String body, final Map<String, String> headers) throws IOException {
        return this.executeForUrl("POST", url, body, headers);
    }
    
    HttpResponse executeWithBody(final String method, final String spec, final byte[] body, final Map<String, String> headers) throws IOException {
        return this.sendRequest(method, new URL(spec), body, headers);
    }
    
    /**
     * The string body is encoded as UTF-8 and must be non-null; a null body throws
     * NullPointerException.
     */
    HttpResponse executeWithStringBody(final String method, final URL url, final String body, final Map<String, String> headers) throws IOException {
        return this.sendRequest(method, url, body.getBytes(NetworkClient.utf8), headers);
    }
    
    HttpResponse sendRequest(final String method, final URL url, final byte[] body, final Map<String, String> headers) throws IOException {
        return this.execute(new HttpRequest(method, url, body, headers));
    }
    
    void addInterceptor(final RequestInterceptor requestInterceptor) {
        this.interceptorChain.addInterceptor(requestInterceptor);
    }
    
    /**
     * Goes through enqueueGetWithHeaders, so the callback is delivered via the main handler.
     */
    void enqueueGet(final String url, final ResultCallback resultCallback) {
        this.enqueueGetWithHeaders(url, (Map<String, String>)null, resultCallback);
    }
    
    void setDefaultHeader(final String name, final String value) {
        synchronized (this.defaultHeaders) {
            this.defaultHeaders.put(name, value);
        }
    }
    
    void enqueuePost(final String url, final String body, final ResultCallback resultCallback) {
        this.enqueuePostWithHeaders(url, body, (Map<String, String>)null, resultCallback);
    }
    
    /**
     * Runs on the shared pool with a string body, and the callback is called on the worker thread.
     */
    void enqueueRequest(final String method, final String url, final String body, final Map<String, String> headers, final ResultCallback resultCallback) {
        NetworkClient.executor.execute(new StringBodyRequestTask(this, method, url, body, headers, resultCallback));
    }
    
    void enqueuePostWithHeaders(final String url, final String body, final Map<String, String> headers, final ResultCallback resultCallback) {
        this.enqueueRequest("POST", url, body, headers, resultCallback);
    }
    
    /**
     * Same as enqueueRequest but with a byte body; this path accepts a null body.
     */
    void enqueueBytesRequest(final String method, final String url, final byte[] body, final Map<String, String> headers, final ResultCallback resultCallback) {
        NetworkClient.executor.execute(new ByteBodyRequestTask(this, method, url, body, headers, resultCallback));
    }
    
    void enqueueUrlRequest(final String method, final URL url, final byte[] body, final Map<String, String> headers, final ResultCallback resultCallback) {
        NetworkClient.executor.execute(new UrlRequestTask(this, method, url, body, headers, resultCallback));
    }
    
    /**
     * Unlike enqueueGetCallback and enqueueGetSimple, this routes through enqueueOnMainThread, so
     * results reach the callback via the main handler.
     */
    void enqueueGetWithHeaders(final String url, final Map<String, String> headers, final ResultCallback resultCallback) {
        this.enqueueOnMainThread("GET", url, null, headers, resultCallback);
    }
    
    /**
     * GET by an already-parsed URL; the callback runs on the worker thread.
     */
    void enqueueGetUrl(final URL url, final ResultCallback resultCallback) {
        this.enqueueGetUrlWithHeaders(url, null, resultCallback);
    }
    
    void enqueueGetUrlWithHeaders(final URL url, final Map<String, String> headers, final ResultCallback resultCallback) {
        this.enqueueUrlRequest("GET", url, null, headers, resultCallback);
    }
    
    HttpResponse post(final String url, final String body) throws IOException {
        return this.post(url, body, (Map<String, String>)null);
    }
    
    void enqueueGetSimple(final String url, final ResultCallback resultCallback) {
        this.enqueueGetCallback(url, null, resultCallback);
    }
    
    void enqueueOnMainThread(final String method, final String url, final byte[] body, final Map<String, String> headers, final ResultCallback resultCallback) {
        // A null callback stays null instead of being wrapped, so nothing is posted to the handler
        // when no one listens.
        ResultCallback resultCallback2 = null;
        if (resultCallback != null) {
            resultCallback2 = new MainThreadCallback(this, resultCallback);
        }
        this.enqueueBytesRequest(method, url, body, headers, resultCallback2);
    }
    
    void enqueueGetCallback(final String url, final Map<String, String> headers, final ResultCallback resultCallback) {
        this.enqueueBytesRequest("GET", url, null, headers, resultCallback);
    }
}
