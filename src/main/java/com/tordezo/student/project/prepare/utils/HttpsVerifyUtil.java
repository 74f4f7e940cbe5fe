/*
 * Static helper that, once given a Context through init, registers an "https" scheme on port 443
 * on an Apache HttpClient. That scheme's socket factory trusts the certificate bundled in the app
 * assets. init must run first; otherwise addQNCertificate logs and returns without changing the
 * client.
 */
package com.tordezo.student.project.prepare.utils;

import android.content.Context;

import com.growingio.android.sdk.utils.LogUtil;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;

/**
 * 初始化https连接需要的证书
 */
public class HttpsVerifyUtil {
    private static final String TAG = HttpsVerifyUtil.class.getName();
    /**
     * Set by init and read by every later addQNCertificate call.
     */
    private static Context context;


    public static void init(Context context) {
        HttpsVerifyUtil.context = context;
    }


    public static void addQNCertificate(HttpClient httpClient) {
        if (context == null) {
            LogUtil.e(TAG, "addQNCertificate failed,context == null");
            return;
        }
        try {
            InputStream caInput = context.getAssets().open("srca.cer");
            // 读取证书
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // 创建KeyStore
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(null);
            // The store starts empty, so this certificate is the only trusted entry handed to
            // SSLSocketFactoryEx.
            ks.setCertificateEntry("QINIU", cf.generateCertificate(caInput));
            caInput.close();
            SSLSocketFactoryEx sslSocketFactoryEx = new SSLSocketFactoryEx(ks);
            // Replaces any existing "https" registration in that client's scheme registry. On
            // failure the stack trace is printed and the client stays unchanged.
            httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", sslSocketFactoryEx, 443));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
