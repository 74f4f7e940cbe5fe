/*
 * Hashes text with MD5 and renders it as hex: getMD5 digests the UTF-8 bytes and hands them to
 * toHex, falling back to "" on null input or a missing algorithm.
 */
package com.tordezo.student.common.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TransformUtil {

    /**
     * MD5 of the UTF-8 bytes of str as 32 lower-case hex digits; null gives "".
     */
    public static String getMD5(String str) {
        if (str == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(str.getBytes(Charset.forName("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Two digits per byte, high nibble first; masking with 0xF drops sign bits, so -1
            // gives "ff" and 10 gives "0a", leading zero kept.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
