// Stand-in for the Tencent QQ sign-in SDK (com.tencent.tauth), which can't be had here.
// It signs in nobody: login reports onCancel unless a test has called setAccount first.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * QQ sign-in entry point.
 */
public class Tencent {

	private static String accountOpenId;
	private static String accountToken;
	private static String accountNickname;

	private String openId;
	private String accessToken;

	/**
	 * Test hook: the QQ account that the next login signs in (null openId: nobody).
	 */
	public static void setAccount(String openId, String accessToken, String nickname) {
		accountOpenId = openId;
		accountToken = accessToken;
		accountNickname = nickname;
	}

	/**
	 * The nickname of the account set by setAccount, for UserInfo.
	 */
	public static String getAccountNickname() {
		return accountNickname;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/**
	 * Reports onComplete with openid, access_token and expires_in when an account is set,
	 * and starts the session; otherwise onCancel.
	 */
	public void login(Activity activity, String scope, IUiListener listener) {
		if (accountOpenId == null) {
			listener.onCancel();
			return;
		}
		setAccessToken(accountToken, "86400");
		setOpenId(accountOpenId);
		Map<String, String> values = new HashMap<String, String>();
		values.put("openid", accountOpenId);
		values.put("access_token", accountToken);
		values.put("expires_in", "86400");
		listener.onComplete(new JSONObject(values));
	}

	public boolean isSessionValid() {
		return openId != null && accessToken != null;
	}

	public String getOpenId() {
		return openId;
	}

	public void setAccessToken(String token, String expiresIn) {
		this.accessToken = token;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public QQToken getQQToken() {
		return new QQToken();
	}
}
