/*
 * Subclasses supply the success handling by overriding doComplete, which is empty here. A plain
 * instance therefore only ever reports failures, and the context it holds is used solely for those
 * toasts.
 */
package com.pellaria.seafood.app.ui;

import android.content.Context;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.UIHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ登录回调：成功时把返回的JSON交给doComplete，取消或出错时提示登录失败
 */
public class BaseUiListener implements IUiListener {

	private Context context;

	public BaseUiListener(Context context) {
		this.context = context;
	}

	@Override
	public void onComplete(Object response) {
		// Casts without a check, so the SDK must deliver a JSONObject here.
		doComplete((JSONObject) response);
	}

	/**
	 * 登录成功后的处理，由子类实现
	 * @param values
	 */
	protected void doComplete(JSONObject values) {
	}

	@Override
	public void onError(UiError e) {
		UIHelper.ToastMessage(context, R.string.msg_login_fail);
	}

	@Override
	public void onCancel() {
		UIHelper.ToastMessage(context, R.string.msg_login_fail);
	}
}
