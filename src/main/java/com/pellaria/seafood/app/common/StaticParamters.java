/*
 * Holds shared string constants: on/off switch values and the multiplication and RMB currency
 * signs used when formatting text.
 */
package com.pellaria.seafood.app.common;

/**
 * StaticParamters
 */
public class StaticParamters {

	/** SWITCH */
	public final static String SWITCH_ON = "ON";
	public final static String SWITCH_OFF = "OFF";

	public static final String MULTIPLICATION_SIGN = "×";

	public static final String CHINA_RMB_SIGN = "¥";
}
