/*
 * Runs a two-step password reset. In step 1 the user enters an account and an email or mobile
 * contact, and check() asks UserService on a worker thread whether they match a user. On a match
 * the user id is kept in forgetUserId, the check layout is swapped for the update layout and step
 * becomes 2. Step 2 checks the two new-password fields, and update() sends the new password for
 * that id. In step 2 the back key and the head return button roll back to step 1; in step 1 they
 * leave the screen. Worker threads report through Message.what codes to Handlers that change the
 * UI.
 */
package com.pellaria.seafood.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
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
 * 忘记密码页面
 * 
 */
public class ForgetActivity extends BaseActivity {
	@SuppressWarnings("unused")
	private static final String TAG = "ForgetActivity";
	private AppContext appContext;

	private EditText userAccount;
	private TextView updateAccout;
	private EditText contactTxt;
	private EditText newPwd;
	private EditText newPwdAgian;
	private RadioButton emailBtn;
	private RadioButton mobileBtn;
	private Button imBtnForget;

	private LinearLayout checkLayout;
	private LinearLayout updateLayout;
	
	private ProgressBar mHeadProgress;

	private UserService userService = new UserService();

	private LoadingDialog loading;

	/**
	 * Id of the user matched by check(); 0 means no match yet. update() sends it as the target,
	 * and every rollback to step 1 resets it to 0.
	 */
	private Long forgetUserId = 0L;

	/**
	 * Current step: 1 for the check form, 2 for the new-password form. Only a successful check()
	 * raises it, and only the back key or the return button lowers it.
	 */
	private int step = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget);
		this.appContext = (AppContext) getApplication();
		// 初始化头标题
		initFrameButton();
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (step == 1) {
				return super.onKeyDown(keyCode, event);
			} else {
				checkLayout.setVisibility(View.VISIBLE);
				updateLayout.setVisibility(View.GONE);
				imBtnForget.setText("下一步");
				step--;
				forgetUserId = 0l;
				updateAccout.setText("");
			}
		}
		return false;
	}

	// 保存头标题文字以及表单的保存点击事件
	private void initFrameButton() {
		// The return button repeats the back-key rollback, so both ways out of step 2 leave the
		// same state.
		final ImageView imBtnReturn = (ImageView) findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (step == 1) {
					finish();
				} else {
					checkLayout.setVisibility(View.VISIBLE);
					updateLayout.setVisibility(View.GONE);
					imBtnForget.setText("下一步");
					step--;
					forgetUserId = 0l;
					updateAccout.setText("");
				}
			}
		});
		imBtnForget = (Button) findViewById(R.id.btn_forget);
		// One button serves both steps; its label switches between 下一步 and 更新, and each click is
		// routed by the current step.
		imBtnForget.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (step == 1) {
					if (StringUtils.isEmpty(userAccount.getText().toString().trim())) {
						UIHelper.ToastMessage(ForgetActivity.this, R.string.msg_reg_check_useracount);
					} else if (StringUtils.isEmpty(contactTxt.getText().toString().trim()) && emailBtn.isChecked()) {
						UIHelper.ToastMessage(ForgetActivity.this, R.string.msg_reg_check_email);
					} else if (StringUtils.isEmpty(contactTxt.getText().toString().trim()) && mobileBtn.isChecked()) {
						UIHelper.ToastMessage(ForgetActivity.this, R.string.msg_reg_check_mobile);
					} else {
						check();
					}
				} else {
					if (StringUtils.isEmpty(newPwd.getText().toString().trim())) {
						UIHelper.ToastMessage(ForgetActivity.this, R.string.msg_update_check_newpwd);
					} else if (StringUtils.isEmpty(newPwdAgian.getText().toString().trim())) {
						UIHelper.ToastMessage(ForgetActivity.this, R.string.msg_update_check_newpwdagian);
					} else if (!newPwd.getText().toString().trim().equals(newPwdAgian.getText().toString().trim())) {
						UIHelper.ToastMessage(ForgetActivity.this, R.string.msg_update_check_newpwdagian_fail);
					} else {
						update();
					}
				}
			}
		});
	}

	private void initView() {
		mHeadProgress = (ProgressBar) findViewById(R.id.forget_head_progress);
		
		userAccount = (EditText) findViewById(R.id.forget_account);
		updateAccout = (TextView) findViewById(R.id.update_account);
		contactTxt = (EditText) findViewById(R.id.forget_txt);
		newPwd = (EditText) findViewById(R.id.forget_newpwd);
		newPwdAgian = (EditText) findViewById(R.id.forget_newpwd_agian);

		checkLayout = (LinearLayout) findViewById(R.id.forget_step_check);
		updateLayout = (LinearLayout) findViewById(R.id.forget_step_update);

		emailBtn = (RadioButton) findViewById(R.id.forget_check_email);
		// These click handlers do nothing; the checked state is read later by the forget button
		// and by check().
		emailBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// 选择Email
			}
		});
		mobileBtn = (RadioButton) findViewById(R.id.forget_check_mobile);
		mobileBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// 选择手机
			}
		});
	}

	/**
	 * Shows the head progress and a loading dialog, then queries on a new thread and posts one
	 * Message to the Handler made here. what is 1 with the matched User, 0 when no user comes
	 * back, and -1 with an AppException when the call throws. Every branch hides both indicators.
	 */
	private void check() {
		mHeadProgress.setVisibility(View.VISIBLE);
		loading = new LoadingDialog(this);
		loading.setLoadText("正在提交数据，请稍后...");
		loading.show();

		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					User user = (User) msg.obj;
					// This saved id is the only link between the two steps; update() sends it.
					forgetUserId = user.getId();
					
					checkLayout.setVisibility(View.GONE);
					updateLayout.setVisibility(View.VISIBLE);

					imBtnForget.setText("更新");
					step++;
					// Copies the account typed in step 1 into the step-2 label.
					updateAccout.setText(userAccount.getText().toString().trim());
				} else if (msg.what == 0) {
					UIHelper.ToastMessage(ForgetActivity.this, R.string.msg_reg_user_forget);
				} else if (msg.what == -1) {
					((AppException) msg.obj).makeToast(ForgetActivity.this);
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
					String userLoginname = userAccount.getText().toString().trim();
					// Only the checked contact type is sent and the other stays null; if neither
					// radio is checked, both are null.
					String userEmail = null;
					if (emailBtn.isChecked()) {
						userEmail = contactTxt.getText().toString().trim();
					}
					String userMobile = null;
					if (mobileBtn.isChecked()) {
						userMobile = contactTxt.getText().toString().trim();
					}

					User user = userService.checkForget(userLoginname, userEmail, userMobile);
					if (user != null) {
						msg.what = 1;
						msg.obj = user;
					} else {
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

	/**
	 * Sends forgetUserId, a null old password and the trimmed new password. Result 2 maps to what
	 * 1 (success toast, then finish), result 1 maps to what 2 (the old-password message), and any
	 * other result or an exception maps to what -1, shown through AppException. Only the head
	 * progress is shown, with no loading dialog.
	 */
	private void update() {
		mHeadProgress.setVisibility(View.VISIBLE);
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					UIHelper.ToastMessage(ForgetActivity.this, R.string.msg_update_newpwd_success);
					finish();
				} else if (msg.what == 2) {
					UIHelper.ToastMessage(ForgetActivity.this, R.string.msg_update_oldpwd_error);
				} else if (msg.what == -1) {
					((AppException) msg.obj).makeToast(ForgetActivity.this);
				}
				mHeadProgress.setVisibility(View.GONE);
			}
		};
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					User user = new User();

					int result = userService.updatePwd(forgetUserId, null, newPwd.getText().toString().trim());

					if (result == 2) {
						msg.what = 1;
						msg.obj = user;
					} else if (result == 1) {
						msg.what = 2;
						msg.obj = user;
					} else {
						msg.what = -1;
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
