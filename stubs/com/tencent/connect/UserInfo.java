// Stand-in for the Tencent QQ sign-in SDK (com.tencent.connect), which can't be had here.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in QQ user's profile.
 */
public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}

	/**
	 * Reports onComplete with {"nickname": ...} of the account given by Tencent.setAccount,
	 * otherwise onCancel.
	 */
	public void getUserInfo(IUiListener listener) {
		String nickname = Tencent.getAccountNickname();
		if (nickname == null) {
			listener.onCancel();
			return;
		}
		Map<String, String> values = new HashMap<String, String>();
		values.put("nickname", nickname);
		listener.onComplete(new JSONObject(values));
	}
}
