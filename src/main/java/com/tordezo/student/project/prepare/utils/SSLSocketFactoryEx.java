/*
 * Apache HttpClient socket factory whose sockets come from a TLS context that trusts only the
 * certificates in the given key store. The superclass is also built from that store, but both
 * overridden createSocket methods bypass it and use the local context.
 */
package com.tordezo.student.project.prepare.utils;

import com.growingio.android.sdk.utils.LogUtil;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 一个用于添加证书的SSLFactory
 */
class SSLSocketFactoryEx extends SSLSocketFactory {
    private static final String TAG = "SSLSocketFactoryEx";
    /**
     * Field initializers run before the constructor body, so this context exists but stays
     * uninitialized until the init call below.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public SSLSocketFactoryEx(KeyStore ks) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(ks);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    @Override
    public Socket createSocket() throws IOException {
        LogUtil.d(TAG, "createSocket  ");
        // Returns an unconnected socket; the client connects it afterwards.
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        LogUtil.d(TAG, "createSocket  socket=" + socket + ",host=" + host + ",port=" + port + ",autoClose=" + autoClose);
        // Wraps an already connected socket in TLS for the given host and port; autoClose decides
        // whether closing the TLS socket also closes the wrapped one.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
