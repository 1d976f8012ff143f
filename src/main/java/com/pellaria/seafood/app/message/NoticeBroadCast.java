package com.pellaria.seafood.app.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.ui.MainTabActivity;
import com.pellaria.seafood.app.ui.UserActivity;

public class NoticeBroadCast extends BroadcastReceiver {
	
	private static final int NOTIFICATION_ID = R.layout.main;
	
	private static int lastNoticeCount;

	@Override
	public void onReceive(Context context, Intent intent) {
		String ACTION_NAME = intent.getAction();
		if ("com.pellaria.seafood.app.action.APPWIDGET_UPDATE".equals(ACTION_NAME)) {
			int count = intent.getIntExtra("count", 0);
			notification(context, count);
		}
	}

	private void badge(Context context, int count) {
		AppContext app = (AppContext) context.getApplicationContext();
		app.setProperty("PERF_MESSAGE_COUNT", String.valueOf(count));
		if (MainTabActivity.bvuser != null) {
			if (count > 0) {
				MainTabActivity.bvuser.setText(String.valueOf(count));
				MainTabActivity.bvuser.show();
			} else {
				MainTabActivity.bvuser.setText("");
				MainTabActivity.bvuser.hide();
			}
		}
		if (UserActivity.bvmsg != null) {
			if (count > 0) {
				UserActivity.bvmsg.setText(String.valueOf(count));
				UserActivity.bvmsg.show();
			} else {
				UserActivity.bvmsg.setText("");
				UserActivity.bvmsg.hide();
			}
		}
	}

	private void notification(Context context, int noticeCount) {
		NotificationManager notificationManager = (NotificationManager) 
				context.getSystemService(Context.NOTIFICATION_SERVICE); 
		String contentTitle = "鲜美汇";
		String contentText = "您有 "+noticeCount+" 条最新信息";
		
		if (noticeCount == 0) {
			notificationManager.cancelAll();//去除所有通知
			lastNoticeCount = 0;
			badge(context,noticeCount);
			return;
		}
		
		if (noticeCount == lastNoticeCount)
			return;
		int _lastNoticeCount = lastNoticeCount;
		lastNoticeCount = noticeCount;
		badge(context,noticeCount);
		
		Notification notification;		
		if (noticeCount > _lastNoticeCount) {
			String noticeTitle = "您有 "+(noticeCount - _lastNoticeCount)+" 条最新信息";
			notification = new Notification(R.drawable.icon, noticeTitle, System.currentTimeMillis());
		} else {		
			notification = new Notification();
			notification.icon = R.drawable.icon;
		}
		Intent intent = new Intent(context, MainTabActivity.class);
		intent.putExtra("NOTICE", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 
				0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL;//点击自动消失
		if (noticeCount > _lastNoticeCount) {
			notification.defaults |= Notification.DEFAULT_LIGHTS;//开启指示灯
			if (((AppContext)context.getApplicationContext()).isAppSound())
				notification.sound = Uri.parse("android.resource://"
						+ context.getPackageName() + "/" + R.raw.notificationsound);//提示音
		}
		notificationManager.notify(NOTIFICATION_ID, notification);
	}
}
