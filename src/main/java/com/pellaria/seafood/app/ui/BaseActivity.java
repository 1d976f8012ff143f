package com.pellaria.seafood.app.ui;

import android.app.Activity;

/**
 * 所有界面的基类
 */
public class BaseActivity extends Activity {

	/** 上次按返回键的时间 */
	protected long touchTime = 0;

	/** 两次按返回键退出的间隔(毫秒) */
	protected long waitTime = 2000;
}
