/*
 * Formats and parses dates with SimpleDateFormat, using patterns held as constants.
 */
package com.pellaria.seafood.app.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	/** 日期时间 */
	public final static String DATAFORMATER_NORAL = "yyyy-MM-dd HH:mm:ss";

	/** 日期 */
	public final static String DATAFORMATER_DATE = "yyyy-MM-dd";

	/** 时间 */
	public final static String DATAFORMATER_TIME = "HH:mm";

	/**
	 * 日期转字符串，日期为null返回""
	 * 
	 * @param pattern
	 * @param date
	 * @return
	 */
	public static String dateToString(String pattern, Date date) {
		if (date == null)
			return "";
		// A new formatter per call means no SimpleDateFormat instance is shared; its format and
		// parse state is not thread-safe.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 字符串(yyyy-M-d HH:mm:ss)转日期，失败返回null
	 * 
	 * @param str
	 * @return
	 */
	public static Date toDate(String str) {
		try {
			// Uses the full date-time pattern, so input without the time part fails to parse and
			// yields null.
			return new SimpleDateFormat(DATAFORMATER_NORAL).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}
}
