/*
 * Static string checks for emptiness after trimming, trimmed length within a range, and ASCII-only
 * letters and digits. Null counts as empty and fails the other two checks.
 */
package com.welrirel.guildsdk.util;

import java.util.regex.Pattern;

/**
 * 校验工具包
 * 
 *
 */
public final class Validator {

	private static final Pattern alnumUnderscorePattern = Pattern
			.compile("^[A-Z_a-z0-9]{1,}$");

	private static final Pattern alnumPattern = Pattern
			.compile("^[A-Za-z0-9]{1,}$");

	private static final Pattern digitsPattern = Pattern
			.compile("^[0-9]*$");


	public static boolean isEmpty(String input) {
		if (input == null) {
			return true;
		}
		return input.trim().equals("");
	}
	/**
	 * 长度是否在范围内
	 * @param input 输入值
	 * @param min 最小长度
	 * @param max 最大长度
	 * @return 返回去除首尾空白后的长度是否在指定范围内
	 */
	public static boolean isLengthBetween(String input, int min, int max) {
		// Blank input fails even when min is 0. For example, " ab " with min 2 and max 3 trims to
		// length 2 and passes.
		return (input != null) && !isEmpty(input)
				&& ((input.trim().length() >= min))
				&& ((input.trim().length() <= max));
	}
	/**
	 * 是否只含字母和数字
	 * @param input 输入值
	 * @return 返回是否只含字母和数字
	 */
	public static boolean isAlphanumeric(String input) {
		if (input == null) {
			return false;
		}
		// The pattern needs at least one character, so an empty string returns false.
		return alnumPattern.matcher(input).matches();
	}
}
