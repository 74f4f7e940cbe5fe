/*
 * Universal Image Loader downloader whose HTTPS connections trust a certificate bundled in the app
 * assets. Each constructor builds an SSL socket factory from that certificate once.
 * createConnection then applies that factory to every HTTPS connection the base class opens,
 * together with a hostname verifier that logs and defers to the platform default. If building the
 * factory fails, the error is only logged and connections keep the default socket factory.
 */
package com.tordezo.student.project.prepare.utils;

import android.content.Context;

import com.growingio.android.sdk.utils.LogUtil;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class HttpsImageloaderDownload extends BaseImageDownloader {

    private static final String TAG = HttpsImageloaderDownload.class.getName();

    /**
     * Null until initSSLSocketFactory succeeds.
     */
    private SSLSocketFactory sf;
    public HttpsImageloaderDownload(Context context) {
        super(context);
        LogUtil.d(TAG, "HttpsImageloaderDownload");
        try {
            initSSLSocketFactory();
        } catch (Exception e) {
            LogUtil.e(TAG, "getStreamFromNetwork error:" + e.getMessage());
        }
    }

    public HttpsImageloaderDownload(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
        LogUtil.d(TAG, "HttpsImageloaderDownload connectTimeout=" + connectTimeout + ",readTimeout=" + readTimeout);
        try {
            initSSLSocketFactory();
        } catch (Exception e) {
            LogUtil.e(TAG, "getStreamFromNetwork error:" + e.getMessage());
        }
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        // The base class opens the connection; only HTTPS connections are changed, and plain HTTP
        // passes through as is.
        HttpURLConnection connection = super.createConnection(url, extra);
        if (connection instanceof HttpsURLConnection) {
            // Covers the case where the constructor could not build the factory.
            if (sf != null) {
                ((HttpsURLConnection)connection).setSSLSocketFactory(sf);
            }
            ((HttpsURLConnection)connection).setHostnameVerifier(hostnameVerify);
        }
        return connection;
    }

    /**
     * Adds logging only; the accept or reject decision is the platform default verifier's.
     */
    private HostnameVerifier hostnameVerify = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            LogUtil.d(TAG, "verify hostname=" + hostname + ",session=" + session);
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    private void initSSLSocketFactory() throws Exception {
        LogUtil.d(TAG, "initSSLSocketFactory ");
        SSLContext sslCon = SSLContext.getInstance("TLS");
        // 读取证书
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // 创建KeyStore
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null gives an empty key store, so the bundled certificate becomes its only
        // entry.
        ks.load(null);
        // 创建TrustManagerFactory
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory
                .getDefaultAlgorithm());
        // context is the field inherited from BaseImageDownloader, already set by super(context)
        // before this method runs.
        InputStream caInput = context.getAssets().open("srca.cer");
        // 设置证书
        ks.setCertificateEntry("QINIU", cf.generateCertificate(caInput));
        // 初始化TrustManagerFactory
        factory.init(ks);
        caInput.close();
        // Trust managers built from this store accept only chains that lead to the bundled
        // certificate, so other servers fail the handshake when this factory is used.
        sslCon.init(null, factory.getTrustManagers(), null);
        sf = sslCon.getSocketFactory();
    }
}
