package com.pellaria.seafood.app.common;

/**
 * host Utils
 */
public class HostUtils {
	/**URL_SPLITTER*/
	private static final String URL_SPLITTER = "/";
	/**
	 * Not used by any URL built here.
	 */
	private static final String URL_UNDERLINE = "_";
	
	/**HTTP*/
	public static final String HTTP = "http://";
	/**
	 * Not used by any URL built here; every URL below uses plain HTTP.
	 */
	public static final String HTTPS = "https://";

	/**HOST*/
    public static final String  HOST = System.getProperty("seafood.host", "203.0.113.10");
   
	public final static String  APP_NAME = "seafood-app";
	
	/**
	 * APP_HOST and APP_UPDATE_HOST currently hold the same string, host followed by "/".
	 */
	public final static String  APP_HOST = HTTP+HOST+URL_SPLITTER;
	
	public final static String  APP_UPDATE_HOST = HTTP+HOST+URL_SPLITTER;
	
	/**
	 * Hessian services are reached on port 8080, written into this string directly.
	 */
	public final static String  APP_HESSIAN_HOST = HTTP+HOST+":8080/";
	
	/**
	 * A separate copy of the port; editing it does not change APP_HESSIAN_HOST.
	 */
	public final static String  APP_HESSIAN_PORT = "8080";
	
	/**
	 * Help and about pages, and the five focus ad images below, all live under "/app/seafood/" on
	 * the same host.
	 */
	public final static String  APP_HELP_URI = HTTP+HOST+"/app/seafood/html/help.html";
	
	public final static String  APP_ABOUT_URI = HTTP+HOST+"/app/seafood/html/about.html";
	
	public final static String  APP_FOCUS_AD_01 = HTTP+HOST+"/app/seafood/images/focus/focus_ad_1.png";
	
	public final static String  APP_FOCUS_AD_02 = HTTP+HOST+"/app/seafood/images/focus/focus_ad_2.png";
	
	public final static String  APP_FOCUS_AD_03 = HTTP+HOST+"/app/seafood/images/focus/focus_ad_3.png";
	
	public final static String  APP_FOCUS_AD_04 = HTTP+HOST+"/app/seafood/images/focus/focus_ad_4.png";
	
	public final static String  APP_FOCUS_AD_05 = HTTP+HOST+"/app/seafood/images/focus/focus_ad_5.png";
	
}
