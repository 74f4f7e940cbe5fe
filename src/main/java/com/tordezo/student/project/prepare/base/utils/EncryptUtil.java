/*
 * Turns strings, bitmaps and files into Base64 text and strings into SHA-1 or MD5 hex digests,
 * which DownloadUtil uses to build file names.
 */
package com.tordezo.student.project.prepare.base.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import com.growingio.android.sdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

	private static final String TAG = EncryptUtil.class.getName();

	/**
	 * 将二进制转换成16进制
	 */
	private static String convertToHex(byte[] data) {
		StringBuilder buf = new StringBuilder();
		for (byte b : data) {
			int half = (b >>> 4) & 0x0F;
			int two_halfs = 0;
			do {
				buf.append((0 <= half) && (half <= 9) ? (char) ('0' + half) : (char) ('a' + (half - 10)));
				half = b & 0x0F;
			} while (two_halfs++ < 1);
		}
		return buf.toString();
	}

	/**
	 * 转为Base64码
	 */
	public static String toBase64(String str) {
		// getBytes uses the platform default charset, and Base64.DEFAULT inserts line breaks into
		// longer output.
		return new String(Base64.encode(str.getBytes(), Base64.DEFAULT));
	}

	/**
	 * 转为Base64码
	 */
	public static String toBase64(Bitmap bitmap) {
		// Gives an empty string for a null bitmap or when compressing fails; the image is encoded
		// as JPEG at quality 100.
		String result = "";

		if (bitmap != null) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				baos.flush();
				baos.close();
				byte[] bitmapBytes = baos.toByteArray();
				result = new String(Base64.encode(bitmapBytes, Base64.DEFAULT));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * 转为Base64码
	 */
	public static String toBase64(File f) {
		if (f != null && f.exists()) {
			try {
				FileInputStream fis = new FileInputStream(f);
				// The buffer is sized from the file length and filled by a single read call.
				byte[] bytes = new byte[(int) f.length()];
				fis.read(bytes);
				fis.close();
				return new String(Base64.encode(bytes, Base64.DEFAULT));
			} catch (Exception e) {
				LogUtil.e(TAG, e.getMessage());
			}
		}
		return "";
	}

	/**
	 * Base64码转为String
	 */
	public static String decodeBase64(String base64) {
		return new String(Base64.decode(base64.getBytes(), Base64.DEFAULT));
	}

	/**
	 * 哈希加密
	 */
	public static String getSHA1(String str) {
		MessageDigest sha1 = null;
		try {
			sha1 = MessageDigest.getInstance("SHA-1");
			sha1.update(str.getBytes("UTF-8"), 0, str.getBytes("UTF-8").length);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Returns an empty string when no SHA-1 digest could be created.
		if (sha1 == null) {
			return "";
		}
		byte[] sha1Byte = sha1.digest();
		return convertToHex(sha1Byte);
	}

	public static String getMD5(String url) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("md5");
			md5.update(url.getBytes("UTF-8"));
			byte[] md5Byte = md5.digest();
			StringBuilder hex = new StringBuilder(md5Byte.length * 2);
			for (byte b : md5Byte) {
				// Pads bytes below 0x10, so 0x0A becomes "0a" and the result is always 32 hex
				// characters; any exception, null input included, gives "" instead.
				if ((b & 0xFF) < 0x10) {
					hex.append("0");
				}
				hex.append(Integer.toHexString(b & 0xFF));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			LogUtil.e(TAG, e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
			e.printStackTrace();
		}
		return "";

	}
}
