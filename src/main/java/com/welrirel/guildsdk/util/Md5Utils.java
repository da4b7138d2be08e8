/*
 * Computes MD5 digests and renders them as 32 lowercase hex characters.
 */
package com.welrirel.guildsdk.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 
 * MD5 工具包
 *
 */
public final class Md5Utils {

	/**
	 * 对字符串作MD5运算
	 * @param input 要计算的字符
	 * @param charsetName 编码
	 * @return 计算后结果
	 */
	public static String md5(String input, String charsetName) {
		try {
			return md5(input.getBytes(charsetName));
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name is rethrown as an unchecked exception instead of returning a
			// result.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 对字节内容作MD5运算
	 * @param input 要计算的字节
	 * @return 计算后的结果
	 */
	public static String md5(byte[] input) {
		MessageDigest messagedigest = null;
		String encryptedStr = "";

		try {
			messagedigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// Without an MD5 provider the result is an empty string rather than an exception.
			return encryptedStr;
		}

		messagedigest.update(input);
		byte[] digest = messagedigest.digest();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			// Masking turns a signed byte into a value from 0 to 255, so -1 becomes 255 and is
			// written as "ff". Values under 16 get a leading zero, so 10 becomes "0a".
			int value = digest[i] & 0xFF;
			if (value < 16)
				sb.append("0");

			sb.append(Integer.toString(value, 16));
		}
		encryptedStr = sb.toString();
		return encryptedStr;
	}
}
