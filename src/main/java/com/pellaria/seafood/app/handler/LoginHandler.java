package com.pellaria.seafood.app.handler;

import android.os.Handler;
import android.os.Message;

public class LoginHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			break;
		case 1:
			break;

		}
	}
}
