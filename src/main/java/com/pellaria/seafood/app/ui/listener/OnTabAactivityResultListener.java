package com.pellaria.seafood.app.ui.listener;

import android.content.Intent;

/**
 * Tab页面接收返回结果
 */
public interface OnTabAactivityResultListener {

	/**
	 * 由Tab主界面转发的onActivityResult
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
