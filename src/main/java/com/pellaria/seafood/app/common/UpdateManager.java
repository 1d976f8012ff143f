/*
 * Checks for a newer app version off the UI thread and offers an update dialog. A worker thread
 * fetches the Update and posts it to a Handler created in checkAppUpdate. That Handler compares
 * the server's version code with the installed one on the caller's thread. Because the Handler
 * binds to that thread's Looper, checkAppUpdate must be called from a thread that has one, usually
 * the UI thread.
 */
package com.pellaria.seafood.app.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.service.UpdateService;
import com.pellaria.seafood.server.entity.Update;

/**
 * 应用版本更新检查
 */
public class UpdateManager {

	/**
	 * Returns a new instance on every call; the class keeps no state.
	 */
	public static UpdateManager getUpdateManager() {
		return new UpdateManager();
	}

	/**
	 * 检查新版本，有则弹出更新对话框
	 * 
	 * @param context
	 * @param isShowMsg 已是最新版本时是否提示
	 */
	public void checkAppUpdate(final Context context, final boolean isShowMsg) {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// A what of -1 carries an AppException, and the error is shown only when isShowMsg
				// is set.
				if (msg.what == -1) {
					if (isShowMsg)
						((AppException) msg.obj).makeToast(context);
					return;
				}
				Update update = (Update) msg.obj;
				int curVersionCode = ((AppContext) context.getApplicationContext()).getPackageInfo(context).versionCode;
				// A null Update counts as up to date. For example, a server code of 12 over an
				// installed 11 shows the dialog.
				if (update != null && update.getVersionCode() > curVersionCode)
					showNoticeDialog(context, update);
				else if (isShowMsg)
					UIHelper.ToastMessage(context, "当前已经是最新版本");
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 1;
					msg.obj = new UpdateService().getUpdate();
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = AppException.network(e);
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 显示版本更新对话框，确定后打开下载地址
	 */
	private void showNoticeDialog(final Context context, final Update update) {
		new AlertDialog.Builder(context).setTitle("软件版本更新 " + update.getVersionName())
				.setMessage(update.getUpdateLog())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						UIHelper.redirect(context, update.getDownloadUrl());
					}
				}).setNegativeButton("以后再说", null).show();
	}
}
