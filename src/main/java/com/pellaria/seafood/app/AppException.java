/*
 * Wraps a failure as one of five kinds and turns each kind into a localized toast. Callers build
 * it through http for bad server status codes or through network for thrown exceptions, then call
 * makeToast on the UI thread.
 */
package com.pellaria.seafood.app;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 应用异常：按类型提示用户
 */
@SuppressWarnings("serial")
public class AppException extends Exception {

	private final static byte TYPE_NETWORK = 0x01;
	private final static byte TYPE_SOCKET = 0x02;
	private final static byte TYPE_HTTP_CODE = 0x03;
	private final static byte TYPE_IO = 0x04;
	private final static byte TYPE_RUN = 0x05;

	/**
	 * Holds one of the TYPE_ constants and picks the message shown in makeToast.
	 */
	private byte type;
	/**
	 * Only http sets this, and it is formatted into the status-code message; network always passes
	 * 0.
	 */
	private int code;

	private AppException(byte type, int code, Exception excp) {
		super(excp);
		this.type = type;
		this.code = code;
	}

	/**
	 * 服务器返回的结果码错误
	 * 
	 * @param code
	 * @return
	 */
	public static AppException http(int code) {
		return new AppException(TYPE_HTTP_CODE, code, null);
	}

	/**
	 * 网络等异常，按根本原因分类
	 * 
	 * @param e
	 * @return
	 */
	public static AppException network(Exception e) {
		// Classifies by the innermost cause, so a wrapper around an UnknownHostException still
		// counts as no network.
		Throwable t = e;
		while (t.getCause() != null)
			t = t.getCause();
		// ConnectException is a SocketException, so this test must come before the socket test for
		// refused connections to map to no network.
		if (t instanceof UnknownHostException || t instanceof ConnectException)
			return new AppException(TYPE_NETWORK, 0, e);
		if (t instanceof SocketException || t instanceof SocketTimeoutException)
			return new AppException(TYPE_SOCKET, 0, e);
		// Any remaining IOException maps to the IO kind; anything else, such as a runtime
		// exception, maps to the run error.
		if (t instanceof IOException)
			return new AppException(TYPE_IO, 0, e);
		return new AppException(TYPE_RUN, 0, e);
	}

	/**
	 * 提示友好的错误信息
	 * 
	 * @param ctx
	 */
	public void makeToast(Context ctx) {
		switch (type) {
		case TYPE_NETWORK:
			Toast.makeText(ctx, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
			break;
		case TYPE_SOCKET:
			Toast.makeText(ctx, R.string.socket_exception_error, Toast.LENGTH_SHORT).show();
			break;
		case TYPE_HTTP_CODE:
			Toast.makeText(ctx, ctx.getString(R.string.http_status_code_error, code), Toast.LENGTH_SHORT).show();
			break;
		case TYPE_IO:
			Toast.makeText(ctx, R.string.io_exception_error, Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(ctx, R.string.app_run_code_error, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
