/*
 * Hosts the four main screens as tab activities and switches between them from a radio-button
 * footer. On creation it may start a silent update check, shows the stored unread-message count on
 * the user-tab badge, and opens the message center when launched with the NOTICE extra. Each
 * resume refetches the unread count in the background and hands it to UIHelper.sendBroadCast.
 * Activity results arrive here first and are then passed to the current tab's activity.
 */
package com.pellaria.seafood.app.ui;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.common.UpdateManager;
import com.pellaria.seafood.app.service.MessageService;
import com.pellaria.seafood.app.ui.listener.OnTabAactivityResultListener;
import com.pellaria.seafood.app.widget.BadgeView;

/**
 * 主框架：首页、搜索、购物车、用户四个标签
 */
@SuppressWarnings("deprecation")
public class MainTabActivity extends TabActivity {

	private static final String TAB_HOME = "home";
	private static final String TAB_SEARCH = "search";
	private static final String TAB_CART = "cart";
	private static final String TAB_USER = "user";

	/** 用户标签上的新消息数 */
	public static BadgeView bvuser;

	private TabHost tabHost;
	private RadioButton cartButton;
	private MessageService messageService = new MessageService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_footer);
		tabHost = getTabHost();
		addTab(TAB_HOME, MainActivity.class);
		addTab(TAB_SEARCH, SearchActivity.class);
		addTab(TAB_CART, CartActivity.class);
		addTab(TAB_USER, UserActivity.class);

		cartButton = (RadioButton) findViewById(R.id.main_footbar_cart);
		RadioGroup tabGroup = (RadioGroup) findViewById(R.id.main_tab);
		// The tags must match those given to addTab; an unmatched id leaves the current tab as it
		// is.
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.main_footbar_home) {
					tabHost.setCurrentTabByTag(TAB_HOME);
				} else if (checkedId == R.id.main_footbar_search) {
					tabHost.setCurrentTabByTag(TAB_SEARCH);
				} else if (checkedId == R.id.main_footbar_cart) {
					tabHost.setCurrentTabByTag(TAB_CART);
				} else if (checkedId == R.id.main_footbar_user) {
					tabHost.setCurrentTabByTag(TAB_USER);
				}
			}
		});

		// The static field is replaced on every onCreate, so it refers to the badge of the most
		// recently created instance.
		bvuser = new BadgeView(this, (TextView) findViewById(R.id.main_footbar_user_badge));
		bvuser.setBackgroundResource(R.drawable.widget_count_bg);
		bvuser.hide();

		AppContext appContext = (AppContext) getApplication();
		if (appContext.isCheckUp()) {
			// Passing false keeps the check silent unless a newer version exists.
			UpdateManager.getUpdateManager().checkAppUpdate(this, false);
		}
		// 通知广播跳过未变的数目，新建的标签先显示已存的数目
		if (appContext.isLogin() && appContext.getMessageCount() > 0) {
			bvuser.setText(String.valueOf(appContext.getMessageCount()));
			bvuser.show();
		}
		// When launched with NOTICE set, the message center opens on top of the tabs at once.
		if (getIntent().getBooleanExtra("NOTICE", false)) {
			UIHelper.redirect(this, MessageCenterActivity.class);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppContext appContext = (AppContext) getApplication();
		if (appContext.isLogin()) {
			// Runs on every resume, so the count is refreshed after the user returns from other
			// screens.
			loadMessageCount(appContext.getLoginUid());
		}
	}

	private void addTab(String tag, Class<?> cls) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag).setContent(new Intent(this, cls)));
	}

	/**
	 * 后台取未读消息数，交给通知广播
	 */
	private void loadMessageCount(final Long uid) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				UIHelper.sendBroadCast(MainTabActivity.this, (Integer) msg.obj);
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					// If the request throws, msg.obj stays null and the message is still sent.
					msg.obj = messageService.getNewsMessageCount(uid);
				} catch (Exception e) {
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 详情页“去购物车”
		if (resultCode == 201) {
			// Checking the cart button fires the group listener, which switches to the cart tab.
			cartButton.setChecked(true);
		}
		Activity current = getCurrentActivity();
		// Results for child activities reach this TabActivity, so they are passed on to the
		// current tab when it implements the listener.
		if (current instanceof OnTabAactivityResultListener) {
			((OnTabAactivityResultListener) current).onTabActivityResult(requestCode, resultCode, data);
		}
	}
}
