// Stand-in for AndroidVideoCache's Md5FileNameGenerator (com.danikula:videocache, not served here):
// only the members this app calls; the cache file name of a URL, its MD5 in hex plus the extension
// of its last path segment when it has a short one.
package com.danikula.videocache.file;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5FileNameGenerator {

    public String generate(String url) {
        StringBuilder name = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String segment = Uri.parse(url).getLastPathSegment();
        int dot = segment == null ? -1 : segment.lastIndexOf('.');
        if (dot != -1 && segment.length() - dot <= 5) {
            name.append(segment.substring(dot));
        }
        return name.toString();
    }
}
