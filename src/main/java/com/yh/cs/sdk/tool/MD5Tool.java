/*
 * Computes MD5 digests as lowercase hex strings. Both String overloads turn text into bytes and
 * delegate to the byte-array overload: the one-argument form uses the platform default charset,
 * and the two-argument form rethrows an unsupported charset as a RuntimeException.
 */
package com.yh.cs.sdk.tool;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** 专门用来计算MD5哈希值的工具类，Utility，汗~！ */
public final class MD5Tool {

	/**
	 * 计算字符串MD5值的加密算法，此方法返回的数据保证为小写。
	 *
	 * @param text 待加密的字符串
	 * @return 加密后的字符串
	 */
	public static String calcMD5(String text) {
		return calcMD5(text.getBytes());
	}

	/**
	 * 计算给定文本内容的小写字母MD5值。
	 *
	 * @param txt 文本内容。
	 * @param encoding 编码类型，例如："UTF-8"。
	 * @return 小写字母哈希值字符串。
	 */
	public static String calcMD5(String txt, String encoding) {
		try {
			return calcMD5(txt.getBytes(encoding));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 计算给定文本内容的小写字母MD5值。
	 *
	 * @param bytes 文本内容的字节数组形式。
	 * @return 小写字母哈希值字符串。
	 */
	public static String calcMD5(byte[] bytes) {
		String resultString = "";
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException ex) {
			// If the MD5 algorithm is unavailable, the empty string is returned instead of
			// throwing.
			return resultString;
		}
		md.update(bytes);
		byte[] digest = md.digest();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			// Java bytes are signed, so masking maps them to 0..255; byte -1 becomes 255, giving
			// "ff".
			int val = digest[i] & 0xff;
			// Pads one-digit values so each byte always yields two characters: 10 becomes "0a".
			if (val < 16) {
				sb.append("0");
			}
			sb.append(Integer.toString(val, 16));
		}
		resultString = sb.toString();
		return resultString;
	}

	/* Example how to use */
	public static void main(String[] args) throws UnsupportedEncodingException {
		System.out.println(MD5Tool.calcMD5("11100013800000000123456","UTF-8"));
	}
}
