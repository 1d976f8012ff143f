/*
 * Collects account, email, mobile and password, checks them in a fixed order, and sends a new User
 * to the server on a worker thread. Only the first failing check is shown as a toast, so the user
 * fixes one field at a time. regHandler turns the thread's result code into a toast and dismisses
 * the loading dialog; on success the screen closes.
 */
package com.pellaria.seafood.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.UserService;
import com.pellaria.seafood.app.widget.LoadingDialog;
import com.pellaria.seafood.server.entity.User;

/**
 * 
 * 描述：注册界面
 */
public class RegisterActivity extends BaseActivity {

	private EditText userAccount;
	private EditText userEmail;
	private EditText userMobile;
	private EditText userPwd;
	private CheckBox agreementCheck;
	private Handler regHandler;
	private UserService userService = new UserService();
	private LoadingDialog loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		initView();
		initFrameButton();
		// register posts to regHandler, so the handler must exist before the first tap; it is
		// built in onCreate, before any click can arrive.
		getHandler();
	}

	private void initView() {
		userAccount = (EditText) findViewById(R.id.login_account);
		userEmail = (EditText) findViewById(R.id.login_email);
		userMobile = (EditText) findViewById(R.id.login_mobile);
		userPwd = (EditText) findViewById(R.id.login_password);
		agreementCheck = (CheckBox) findViewById(R.id.login_agreement_check);
	}

	/**
	 * 
	 *绑定控件及事件
	 *
	 */
	private void initFrameButton() {
		ImageView imBtnReturn = (ImageView) findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//注册
		Button imBtnReg = (Button) findViewById(R.id.login_btn_reg);
		imBtnReg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String account = userAccount.getText().toString().trim();
				String email = userEmail.getText().toString().trim();
				String mobile = userMobile.getText().toString().trim();
				String pwd = userPwd.getText().toString().trim();
				if (StringUtils.isEmpty(account)) {
					UIHelper.ToastMessage(RegisterActivity.this, R.string.msg_reg_check_useracount);
				} else if (!account.matches("\\w+")) {
					UIHelper.ToastMessage(RegisterActivity.this, R.string.msg_reg_check_useracount_normal);
				} else if (account.length() < 4 || account.length() > 20) {
					UIHelper.ToastMessage(RegisterActivity.this, R.string.msg_reg_check_useracount_len);
				} else if (StringUtils.isEmpty(email)) {
					UIHelper.ToastMessage(RegisterActivity.this, R.string.msg_reg_check_email);
				} else if (!StringUtils.isEmail(email)) {
					UIHelper.ToastMessage(RegisterActivity.this, R.string.msg_reg_check_email_format);
				} else if (StringUtils.isEmpty(mobile)) {
					UIHelper.ToastMessage(RegisterActivity.this, R.string.msg_reg_check_mobile);
				} else if (!StringUtils.isMobile(mobile)) {
					UIHelper.ToastMessage(RegisterActivity.this, R.string.msg_reg_check_mobile_format);
				} else if (StringUtils.isEmpty(pwd)) {
					UIHelper.ToastMessage(RegisterActivity.this, R.string.msg_reg_check_pwd);
				} else if (pwd.length() < 6) {
					UIHelper.ToastMessage(RegisterActivity.this, R.string.msg_reg_check_pwd_len);
				} else if (!agreementCheck.isChecked()) {
					UIHelper.ToastMessage(RegisterActivity.this, R.string.msg_reg_check);
				} else {
					User user = new User();
					user.setUserLoginname(account);
					user.setUserEmail(email);
					user.setUserMobile(mobile);
					user.setUserPassword(pwd);
					// The dialog is created only after every check passes, and register is the
					// only sender to regHandler, so the handler always has a dialog to dismiss.
					loading = new LoadingDialog(RegisterActivity.this);
					loading.setLoadText("正在提交数据，请稍后...");
					loading.show();
					register(user);
				}
			}
		});
	}

	//注册结果处理Handler
	private void getHandler() {
		regHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Codes: 1 registered, 2 account exists, 0 any other server answer, -1 exception
				// with an AppException in obj. Only code 1 closes the screen; the others leave the
				// form filled for another try.
				if (msg.what == 1) {
					UIHelper.ToastMessage(RegisterActivity.this, R.string.msg_reg_success);
					finish();
				} else if (msg.what == 2) {
					UIHelper.ToastMessage(RegisterActivity.this, R.string.msg_reg_user_exist);
				} else if (msg.what == 0) {
					UIHelper.ToastMessage(RegisterActivity.this, R.string.msg_reg_fail);
				} else if (msg.what == -1) {
					((AppException) msg.obj).makeToast(RegisterActivity.this);
				}
				loading.dismiss();
			}
		};
	}

	/**
	 * 
	 *注册：服务端返回status为空的用户表示成功，status为2表示账号已存在
	 * @param user 注册用户
	 *
	 */
	private void register(final User user) {
		new Thread() {
			public void run() {
				// A new Message starts with what 0, so a null result, or a status that is neither
				// null nor 2, reaches the handler as a plain failure.
				Message msg = new Message();
				try {
					User result = userService.register(user);
					if (result != null && result.getStatus() == null) {
						msg.what = 1;
					} else if (result != null && result.getStatus() == 2) {
						msg.what = 2;
					}
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = AppException.network(e);
				}
				regHandler.sendMessage(msg);
			}
		}.start();
	}
}
