package com.loopj.android.http;

import org.apache.http.message.BasicNameValuePair;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the "sign" request parameter: the lower-case hex MD5 of the text params as
 * "k1=v1&k2=v2…", sorted by name and then value. File and stream params are not signed. It lives in
 * the library's package to read RequestParams' protected param list.
 */
public class RequestParamsSignHelper {

    public static String getSignString(RequestParams params) {
        List<BasicNameValuePair> pairs = params.getParamsList();
        Collections.sort(pairs, new Comparator<BasicNameValuePair>() {
            @Override
            public int compare(BasicNameValuePair a, BasicNameValuePair b) {
                int byName = a.getName().compareTo(b.getName());
                return byName != 0 ? byName : String.valueOf(a.getValue()).compareTo(String.valueOf(b.getValue()));
            }
        });
        StringBuilder text = new StringBuilder();
        for (BasicNameValuePair pair : pairs) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(pair.getName()).append('=').append(pair.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
