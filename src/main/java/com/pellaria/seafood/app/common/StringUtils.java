/*
 * Validation and conversion helpers for strings entered by the user.
 */
package com.pellaria.seafood.app.common;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

	private final static Pattern EMAIL = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");

	private final static Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/**
	 * 是否为空(null或空白)
	 * 
	 * @param input
	 * @return
	 */
	public static boolean isEmpty(String input) {
		// Whitespace counts as empty: "  " gives true.
		return input == null || input.trim().length() == 0;
	}

	/**
	 * 是否为邮箱地址
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email) {
		return EMAIL.matcher(email).matches();
	}

	/**
	 * 是否为手机号码(11位)
	 * 
	 * @param mobile
	 * @return
	 */
	public static boolean isMobile(String mobile) {
		return MOBILE.matcher(mobile).matches();
	}

	/**
	 * 转为整数，失败返回0
	 * 
	 * @param obj
	 * @return
	 */
	public static int toInt(Object obj) {
		if (obj == null)
			return 0;
		try {
			// Goes through toString, so an Integer 5 gives 5. "12a" or the out-of-range
			// "3000000000" throws NumberFormatException and gives 0.
			return Integer.parseInt(obj.toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
