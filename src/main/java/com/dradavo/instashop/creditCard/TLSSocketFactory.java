/*
 * Wraps another SSLSocketFactory and limits every SSL socket it creates to TLSv1.2, passing all
 * other work to the delegate. Each createSocket overload calls the matching delegate method and
 * then enableTls, while the cipher-suite lists are forwarded unchanged.
 */
package com.dradavo.instashop.creditCard;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TLSSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;

    public TLSSocketFactory(final SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Null or non-SSL sockets are returned as they are. setEnabledProtocols replaces the enabled
     * list rather than adding to it, and it throws IllegalArgumentException if the socket does not
     * support TLSv1.2.
     */
    private Socket enableTls(final Socket socket) {
        if (socket == null || !(socket instanceof SSLSocket)) return socket;
        ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.2"});
        return socket;
    }

    @Override
    public Socket createSocket(final Socket socket,
                               final String host,
                               final int port,
                               final boolean autoClose) throws IOException {
        // This overload layers SSL over an existing socket; autoClose decides whether closing the
        // returned socket also closes the one underneath.
        return enableTls(delegate.createSocket(socket, host, port, autoClose));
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
    public Socket createSocket(final String host, final int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final String host, final int port,
                               final InetAddress localHost, final int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(final InetAddress address,
                               final int port) throws IOException {
        return enableTls(delegate.createSocket(address, port));
    }

    @Override
    public Socket createSocket(final InetAddress address, final int port,
                               final InetAddress localAddress, final int localPort)
            throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress,
                localPort));
    }
}
