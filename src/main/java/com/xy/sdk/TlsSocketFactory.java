/*
 * Wraps the factory of a default-initialized TLS SSLContext and passes every createSocket result
 * through enableTls. enableTls adds TLSv1.2 and TLSv1.3 to the enabled protocols when a socket
 * supports them but has them off. Cipher-suite queries go straight to the delegate, and sockets
 * that are not SSLSockets are returned untouched.
 */
package com.xy.sdk;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The platform's TLS socket factory with TLS 1.2 and 1.3 switched on where the platform has them
 * but leaves them off (older Android versions).
 */
final class TlsSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory delegate;

    TlsSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source select the platform defaults, so
            // certificate checking stays as the platform does it.
            context.init(null, null, null);
            delegate = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Turns the checked failure into an unchecked one, so the constructor need not declare
            // it; a platform without TLS cannot build this factory.
            throw new IllegalStateException(e);
        }
    }

    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and
            // cannot take added entries.
            List<String> enabled = new ArrayList<>(Arrays.asList(ssl.getEnabledProtocols()));
            for (String protocol : ssl.getSupportedProtocols()) {
                // Example: with TLSv1 and TLSv1.1 enabled and TLSv1.2 supported, the result is
                // TLSv1, TLSv1.1 and TLSv1.2. Protocols already enabled stay on.
                if ((protocol.equals("TLSv1.2") || protocol.equals("TLSv1.3")) && !enabled.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            ssl.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // The layered form wraps an existing connected socket, and autoClose makes closing the TLS
        // socket also close that socket.
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
