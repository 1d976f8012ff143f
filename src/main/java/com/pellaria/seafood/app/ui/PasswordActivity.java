/*
 * Changes the logged-in user's password. A click on the update button checks the three fields in
 * order and, only if all pass, calls update. Update shows a progress bar and a loading dialog,
 * calls the user service on a worker thread, and posts the outcome to a UI-thread Handler. That
 * handler shows the toast and hides both indicators.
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

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.UserService;
import com.pellaria.seafood.app.widget.LoadingDialog;
import com.pellaria.seafood.server.entity.User;

/**
 * 修改密码
 *
 */
public class PasswordActivity extends BaseActivity {

	private static final String TAG = "PasswordActivity";
	private LoadingDialog loading;
	private ProgressBar mHeadProgress;
	
	private EditText oldPwd,newPwd,newPwdAgian;
	
	private AppContext appContext;
	private UserService userService = new UserService();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.password);
		appContext = (AppContext) getApplication();
		initFrameButton();
		initView();
	}

	private void initFrameButton() {
		ImageView imBtnReturn = (ImageView) findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PasswordActivity.this.finish();
			}
		});
		
		Button imBtnUpate = (Button) findViewById(R.id.btn_pwd_update);
		imBtnUpate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Each check uses the trimmed text, so a field of only spaces counts as empty and
				// "abc " matches "abc". Only the first failing check produces a toast.
				if(StringUtils.isEmpty(oldPwd.getText().toString().trim())){
					UIHelper.ToastMessage(PasswordActivity.this, R.string.msg_update_check_oldpwd);
				}
				else if(StringUtils.isEmpty(newPwd.getText().toString().trim())){
					UIHelper.ToastMessage(PasswordActivity.this, R.string.msg_update_check_newpwd);
				}
				else if(StringUtils.isEmpty(newPwdAgian.getText().toString().trim())){
					UIHelper.ToastMessage(PasswordActivity.this, R.string.msg_update_check_newpwdagian);
				}
				else if(!newPwd.getText().toString().trim().equals(newPwdAgian.getText().toString().trim())){
					UIHelper.ToastMessage(PasswordActivity.this, R.string.msg_update_check_newpwdagian_fail);
				}
				else{
					update();
				}
			}
		});

	}
	
	private void initView() {
		mHeadProgress = (ProgressBar)findViewById(R.id.password_head_progress);
		oldPwd = (EditText)findViewById(R.id.update_oldpwd);
		newPwd = (EditText)findViewById(R.id.update_newpwd);
		newPwdAgian = (EditText)findViewById(R.id.update_newpwd_agian);
	}
	
	private void update() {
		mHeadProgress.setVisibility(ProgressBar.VISIBLE);
		loading = new LoadingDialog(this);
		loading.setLoadText("正在提交数据，请稍后...");
		loading.show();
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					UIHelper.ToastMessage(PasswordActivity.this,
							R.string.msg_update_success);
				} else if (msg.what == 2) {
					UIHelper.ToastMessage(PasswordActivity.this,
							R.string.msg_update_oldpwd_error);
				} else if (msg.what == -1) {
					((AppException) msg.obj).makeToast(PasswordActivity.this);
				}
				// Both indicators are cleared on every outcome, success or failure.
				mHeadProgress.setVisibility(ProgressBar.GONE);
				loading.dismiss();
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					User user = new User();
					// The same trimmed values that passed validation are sent, together with the
					// uid from AppContext.
					int result = userService.updatePwd(appContext.getLoginUid(),oldPwd.getText().toString().trim(),newPwd.getText().toString().trim());
					// Service result 2 means success and 1 means the old password was wrong; any
					// other value is reported as an AppException.http(0) error.
					if(result==2){
						msg.what = 1;
						msg.obj = user;
					}else if(result==1){
						msg.what = 2;
						msg.obj = user;
					}else{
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
