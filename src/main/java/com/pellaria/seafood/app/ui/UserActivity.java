/*
 * Drives the personal-centre tab, which switches between a logged-out panel and a logged-in panel
 * based on AppContext's login state. In the logged-in state, user details and logout are fetched
 * on worker threads. Each worker hands its result to a Handler created on the main thread, and
 * that Handler updates the views and hides the header progress bar. loginVerify runs again on
 * every resume and when a tab result carries code 100, so the panels follow login changes made
 * elsewhere. Most menu rows check the login state at click time and show a toast instead of
 * navigating when no one is logged in.
 */
package com.pellaria.seafood.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.common.UpdateManager;
import com.pellaria.seafood.app.service.UserService;
import com.pellaria.seafood.app.ui.listener.OnTabAactivityResultListener;
import com.pellaria.seafood.app.widget.BadgeView;
import com.pellaria.seafood.server.entity.User;
import com.pellaria.seafood.server.entity.UserInfo;

/**
 * 用户
 * 
 */
public class UserActivity extends BaseActivity implements OnTabAactivityResultListener {
	
	private static final String TAG = "UserActivity";
	private AppContext appContext; // 全局Context
	private LinearLayout logoutLayout;
	private ProgressBar mHeadProgress;
	private TextView userName; // 昵称
	private TextView userLevel; // 用户等级
	private TextView userfruit; // 用户果实
	/**
	 * Static, so it outlives any one instance. It is assigned only in initBadgeView, and only when
	 * the message count is nonzero.
	 */
	public static BadgeView bvmsg;
	private UserService userService =  new UserService();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user);
		appContext = (AppContext) getApplication();
		// Order matters: initFrameButton assigns logoutLayout and initView assigns userName and
		// mHeadProgress, and loginVerify uses all three.
		initFrameButton();
		initView();
		loginVerify();
		
		// The badge is built only at creation time. It is not rebuilt on resume, even if the login
		// state changes later.
		if(appContext.isLogin()){
			initBadgeView();
		}
	}
	
	@Override
	public void onStart(){
		super.onStart();
		Log.v(TAG,"onStart()");
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// onResume also runs right after onCreate, so on first launch loginVerify, and with it the
		// info fetch, runs twice.
		loginVerify();
	}
	
	/**
	 * 初始化按钮
	 * 
	 */
	private void initFrameButton() {
		// 登录
		Button imBtnLogin = (Button) findViewById(R.id.personal_click_for_login);
		imBtnLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Passes the parent activity and request code 1 to redirect, unlike the
				// two-argument calls used by most other rows.
				UIHelper.redirect(UserActivity.this, LoginActivity.class, UserActivity.this.getParent(), 1);			
			}
		});
		//我的订单
		RelativeLayout imLayoutUserOder = (RelativeLayout) findViewById(R.id.user_order_layout_seafood);
		imLayoutUserOder.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				// The login check runs on each click, so the gate follows the current session
				// rather than the state at setup.
				if(appContext.isLogin()){
					UIHelper.redirect(view.getContext(), OrderActivity.class);
				}else{
					UIHelper.ToastMessage(UserActivity.this,R.string.msg_login_nologin);
				}
			}
		});
		
		//我的收藏
		RelativeLayout imLayoutUserFav = (RelativeLayout) findViewById(R.id.user_layout_fav);
		imLayoutUserFav.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				if(appContext.isLogin()){
					UIHelper.redirect(view.getContext(), FavoritesActivity.class, UserActivity.this.getParent(), 1);					
				}else{
					UIHelper.ToastMessage(UserActivity.this,R.string.msg_login_nologin);
				}
			}
		});
		
		//账户信息
		RelativeLayout imLayoutAccount = (RelativeLayout) findViewById(R.id.user_account);
		imLayoutAccount.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				if(appContext.isLogin()){
					UIHelper.redirect(view.getContext(), AccountActivity.class);
				}else{
					UIHelper.ToastMessage(UserActivity.this,R.string.msg_login_nologin);
				}
			}
		});
		
		//消息中心
		RelativeLayout imLayoutMsg = (RelativeLayout) findViewById(R.id.user_message);
		// Message centre, settings, about, help, feedback and update checking are reachable
		// without logging in.
		imLayoutMsg.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				UIHelper.redirect(view.getContext(), MessageCenterActivity.class);
			}
		});
		
		//地址管理
		RelativeLayout imLayoutAddress = (RelativeLayout) findViewById(R.id.user_address);
		imLayoutAddress.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				if(appContext.isLogin()){
					UIHelper.redirect(view.getContext(), AddressActivity.class);
				}else{
					UIHelper.ToastMessage(UserActivity.this,R.string.msg_login_nologin);
				}
			}
		});
		
		//设置
		RelativeLayout imLayoutSet = (RelativeLayout) findViewById(R.id.user_set);
		imLayoutSet.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				UIHelper.redirect(view.getContext(), SetActivity.class);
			}
		});
		
		//关于我们
		RelativeLayout imLayoutAbout = (RelativeLayout) findViewById(R.id.user_about);
		imLayoutAbout.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				UIHelper.redirect(view.getContext(), AboutActivity.class);
			}
		});		
		
		//帮助
		RelativeLayout imLayoutHelp = (RelativeLayout) findViewById(R.id.user_help);
		imLayoutHelp.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				UIHelper.redirect(view.getContext(), HelpActivity.class);
			}
		});
		
		//意见反馈
		RelativeLayout imLayoutFeedback = (RelativeLayout) findViewById(R.id.user_feedback);
		imLayoutFeedback.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				UIHelper.redirect(view.getContext(), FeedbackActivity.class);
			}
		});

		//检查更新
		RelativeLayout imLayoutUpdate = (RelativeLayout) findViewById(R.id.user_update);
		imLayoutUpdate.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {			
				UpdateManager.getUpdateManager().checkAppUpdate(UserActivity.this, true);
			}
		});
		
		//退出登录
		logoutLayout = (LinearLayout) findViewById(R.id.user_logout_linear);

		Button logoutBtn = (Button) findViewById(R.id.user_logout_btn);
		logoutBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the positive button calls logout. The negative button's listener is empty
				// and simply lets the dialog close.
				new AlertDialog.Builder(v.getContext()).setTitle("确定要注销吗？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {
						logout();		
					}
				})
				.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {	
					}
				}).show();
			}
		});
	}
	
	/**
	 * 初始化视图View
	 * 
	 */
	private void initView() {
		mHeadProgress = (ProgressBar) findViewById(R.id.user_head_progress);
		userName = (TextView) findViewById(R.id.user_name);
		userLevel = (TextView) findViewById(R.id.user_level);
		userfruit = (TextView) findViewById(R.id.user_fruit_text);
	}
	
	/**
	 * Toggles the three containers together. The logged-in branch also starts a fresh info fetch
	 * on every call.
	 */
	private void loginVerify(){
		RelativeLayout notLoginLayout = (RelativeLayout)findViewById(R.id.personal_for_not_login);
		LinearLayout loginLayout = (LinearLayout)findViewById(R.id.personal_for_login);
		if(appContext.isLogin()){
			notLoginLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			logoutLayout.setVisibility(View.VISIBLE);
			// This relies on getLoginInfo returning a user whenever isLogin is true.
			User user = appContext.getLoginInfo();
			userName.setText(user.getUserName());
			info();
		}else{
			notLoginLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			logoutLayout.setVisibility(View.GONE);
		}	
	}
	/**
	 * getMessageCount is called twice, once for this check and once for the badge text.
	 */
	private void initBadgeView(){
		if(appContext.getMessageCount()!=0){
			RelativeLayout imLayoutMsg = (RelativeLayout) findViewById(R.id.user_message);
		    TextView btnBadge = (TextView) findViewById(R.id.user_message_badge);
	    	bvmsg = new BadgeView(UserActivity.this, btnBadge);
	    	bvmsg.setBackgroundResource(R.drawable.widget_count_bg);
	    	bvmsg.setIncludeFontPadding(false);
	    	bvmsg.setGravity(Gravity.CENTER);
	    	bvmsg.setTextSize(8f);
	    	bvmsg.setTextColor(Color.WHITE);
	    	bvmsg.setText(""+appContext.getMessageCount());
	    	bvmsg.show();
	    	// Replaces the listener set on the same row in initFrameButton. The badge is cleared
	    	// and hidden before the redirect.
	    	imLayoutMsg.setOnClickListener(new View.OnClickListener(){
				public void onClick(View view) {
					bvmsg.setText("");
					bvmsg.hide();
					UIHelper.redirect(view.getContext(), MessageCenterActivity.class);
				}
			});			   	
			
		}
	}
	
	
	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		// currentTime is captured first, but the check re-reads the clock. For example, with
		// waitTime 2000 and touchTime 10000, a press at 11500 finishes the activity, and a press
		// at 12500 only shows the tip and resets touchTime. touchTime and waitTime come from the
		// base class.
		if (System.currentTimeMillis() - touchTime >= waitTime) {
			UIHelper.ToastMessage(this, R.string.msg_back_tips);
			touchTime = currentTime;
		} else {
			finish();
		}	
	}
	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		// 判断登录
		if(resultCode == 100){
			loginVerify();
		}
	}
	
	private void info() {
		// 用户信息
		mHeadProgress.setVisibility(ProgressBar.VISIBLE);		
		// A no-argument Handler binds to the current thread's Looper. This method runs on the main
		// thread, so handleMessage can update the views.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					UserInfo userInfo = (UserInfo) msg.obj;
					userLevel.setText(userService.convertRank(userInfo.getScoreCount()));
					// A null fruit number is shown as 0.
					userfruit.setText(""+(userInfo.getFruitNumber()==null?0:userInfo.getFruitNumber()));
					
				} else {
					// TODO 用户信息不存在, 或请求失败
				}
				// The progress bar is hidden whatever the outcome, so a failed fetch does not
				// leave it spinning.
				mHeadProgress.setVisibility(ProgressBar.GONE);
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					User user = appContext.getLoginInfo();
					// This is a blocking service call, which is why it runs on the worker thread
					// rather than the main thread.
					UserInfo userInfo = userService.getUserInfo(user.getUserinfoId());
							
					if(userInfo != null){
						msg.what = 1;
						msg.obj = userInfo;
					}else{
						// A null user info and a thrown exception both produce what = -1, which
						// the handler treats the same way.
						msg.what = -1;
						msg.obj = AppException.http(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = AppException.network(e);
				}
				// A message is sent on every path, so the handler always runs once per fetch.
				handler.sendMessage(msg);
			}
		}.start();		
	}
	
	private void logout() {
		// 注销
		mHeadProgress.setVisibility(ProgressBar.VISIBLE);
		
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					// Local login info is cleared only after the service logout succeeds.
					// loginVerify then shows the logged-out panel.
					appContext.cleanLoginInfo();					
					loginVerify();
				} else {
					//TODO 系统错误
				}
				mHeadProgress.setVisibility(ProgressBar.GONE);
			}
		};
		
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					User user = appContext.getLoginInfo();
					// Sends the stored session id and user id of the current login.
					userService.logout(user.getSessionId(),user.getId());
					msg.what = 1;
					msg.obj = user;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = AppException.network(e);
				}
				handler.sendMessage(msg);
			}
		}.start();		
	}
	
}
