/*
 * Edits the logged-in user's nickname, email and mobile. loadData() fills the fields from the
 * login info stored in AppContext. The update button checks email and mobile, and update() sends a
 * User built from the login uid and the trimmed fields through UserService on a worker thread. A
 * Handler made in update() shows the toast for the outcome code and hides both loading indicators.
 * On success, the returned user replaces the stored login info.
 */
package com.pellaria.seafood.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.UserService;
import com.pellaria.seafood.app.widget.LoadingDialog;
import com.pellaria.seafood.server.entity.User;

/**
 * 个人信息修改设置页面
 * 
 */
public class InfoActivity extends BaseActivity {
	@SuppressWarnings("unused")
	private static final String TAG = "InfoActivity";
	private AppContext appContext;

	private TextView userAccount;
	private EditText userNickname;
	private EditText userEmail;
	private EditText userMobile;
	private UserService userService = new UserService();
	private LoadingDialog loading;
	
	private ProgressBar mHeadProgress;//加载圈

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		this.appContext = (AppContext) getApplication();
		// 初始化头标题
		initFrameButton();
		//初始化其它控件
		initView();
		//装载数据
		loadData();
	}

	// 保存头标题文字以及表单的保存点击事件
	private void initFrameButton() {
		final ImageView imBtnReturn = (ImageView) findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		// Email and then mobile are each checked for emptiness and then format; the first failure
		// shows its toast and stops. Nickname is not checked.
		final Button imBtnUpate = (Button) findViewById(R.id.btn_update);
		imBtnUpate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (StringUtils.isEmpty(userEmail.getText().toString().trim())) {
					UIHelper.ToastMessage(InfoActivity.this, R.string.msg_reg_check_email);
				} else if (!StringUtils.isEmail(userEmail.getText().toString().trim())) {
					UIHelper.ToastMessage(InfoActivity.this, R.string.msg_reg_check_email_format);
				} else if (StringUtils.isEmpty(userMobile.getText().toString().trim())) {
					UIHelper.ToastMessage(InfoActivity.this, R.string.msg_reg_check_mobile);
				} else if (!StringUtils.isMobile(userMobile.getText().toString().trim())) {
					UIHelper.ToastMessage(InfoActivity.this, R.string.msg_reg_check_mobile_format);
				} else {
					//修改
					update();
				}
			}
		});
	}
	
	private void initView(){
		mHeadProgress = (ProgressBar) findViewById(R.id.info_head_progress);
		// The account is shown in a TextView and is never sent by update().
		userAccount = (TextView) findViewById(R.id.update_account);
		userNickname = (EditText) findViewById(R.id.update_nickname);
		userEmail = (EditText) findViewById(R.id.update_email);
		userMobile = (EditText) findViewById(R.id.update_mobile);
	}

	// 数据装载
	private void loadData() {
		// The account name comes from the stored login info like the editable fields, but it is
		// only displayed.
		User user = appContext.getLoginInfo();
		userAccount.setText(user.getUserLoginname());
		userNickname.setText(user.getUserNickname());
		userEmail.setText(user.getUserEmail());
		userMobile.setText(user.getUserMobile());
	}
	
	//修改
	private void update() {
		loading = new LoadingDialog(this);
		loading.setLoadText("正在提交数据，请稍后...");
		loading.show();
		mHeadProgress.setVisibility(View.VISIBLE);
		// what 1 means success, 2 means the user-exists message, 0 means the update-failed
		// message, and -1 means an AppException toast. Every case then hides the progress and
		// dismisses the dialog.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					UIHelper.ToastMessage(InfoActivity.this, R.string.msg_update_success);
				} else if (msg.what == 2) {
					UIHelper.ToastMessage(InfoActivity.this, R.string.msg_update_user_exist);
				} else if (msg.what == 0) {
					UIHelper.ToastMessage(InfoActivity.this, R.string.msg_update_fail);
				} else if (msg.what == -1) {
					((AppException) msg.obj).makeToast(InfoActivity.this);
				}
				mHeadProgress.setVisibility(View.GONE);
				loading.dismiss();
			}
		};
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// Only id, nickname, email and mobile are set. The id comes from the login
					// uid, so the edit always targets the logged-in user.
					User user = new User();
					user.setId(appContext.getLoginUid());
					user.setUserNickname(userNickname.getText().toString().trim());
					user.setUserEmail(userEmail.getText().toString().trim());
					user.setUserMobile(userMobile.getText().toString().trim());
					user = userService.updateUser(user);
					//更新
					if(user != null && user.getStatus() == null){
						msg.what = 1;
						msg.obj = user;
						appContext.updateLoginInfo(user);
					}else if(user != null && user.getStatus() == 2){
						msg.what = 2;
						msg.obj = user;
					}else{
						msg.what = 0;
						msg.obj = AppException.http(0);
					}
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
