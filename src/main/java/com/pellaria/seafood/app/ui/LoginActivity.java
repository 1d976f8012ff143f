/*
 * Presents an account and password login form plus a QQ login option, runs each login on a
 * background thread and hands the result to the UI thread through loginHandler. Both paths call a
 * UserService method with the app version, the HostUtils host and the phone info map. They then
 * save or clear the login info in AppContext and send a Message whose what is 1 when a user came
 * back, 0 for a null user and -1 for an exception. The handler closes the screen with result code
 * 100 on success, shows a toast otherwise, and in every case dismisses the shared loading dialog.
 */
package com.pellaria.seafood.app.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.HostUtils;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.UserService;
import com.pellaria.seafood.app.widget.LoadingDialog;
import com.pellaria.seafood.server.entity.User;

import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 描述：登录界面
 */
public class LoginActivity extends BaseActivity {

	private static final String TAG = LoginActivity.class.getSimpleName();
	
	private EditText userAccount;
	private EditText userPwd;
	private Handler loginHandler;
	private AppContext appContext;
	/**
	 * One instance serves both the password login thread and the QQ login thread.
	 */
	private UserService userService = new UserService();
	/**
	 * Replaced on each login click; loginHandler dismisses whichever dialog was created last.
	 */
	private LoadingDialog loading;
	
    @Override  
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.login);
        
        appContext = (AppContext) getApplication();
        
        // loginHandler is built after the buttons are wired, which still comes before any click
        // because clicks are delivered only after onCreate returns.
        initFrameButton();
        initView();
		getHandler();
    }
    
    
    /**
     * 
     *绑定控件及事件
     *
     */
    private void initFrameButton() {
    	//注册
		Button imBtnReg = (Button) findViewById(R.id.login_btn_reg);
		imBtnReg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.redirect(v.getContext(), RegisterActivity.class);
			}
		});
		//登录
		Button imBtnLogin = (Button) findViewById(R.id.login_btn_login);
		imBtnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Values are trimmed first, so a field holding only spaces counts as empty; the
				// account is checked before the password, so at most one toast appears.
				if(StringUtils.isEmpty(userAccount.getText().toString().trim())) {
					UIHelper.ToastMessage(LoginActivity.this, R.string.msg_login_check_username);
				}else if (StringUtils.isEmpty(userPwd.getText().toString().trim())) {
					UIHelper.ToastMessage(LoginActivity.this, R.string.msg_login_check_userpwd);
				}else {
					// The dialog is shown before the background login starts and stays up until
					// loginHandler handles the result message.
					loading = new LoadingDialog(LoginActivity.this);
					loading.setLoadText("登录中，请稍后...");
					loading.show();
					login(userAccount.getText().toString().trim(), userPwd.getText().toString().trim(), true);
				}
				
			}
		});
		//使用第三方账户登录
		RelativeLayout imBtnLoginQQ = (RelativeLayout) findViewById(R.id.login_btn_loginqq);
		imBtnLoginQQ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Unlike the password button, QQ login shows the dialog without checking either
				// field.
				loading = new LoadingDialog(LoginActivity.this);
				loading.setLoadText("登录中，请稍后...");
				loading.show();
				
				loginQQ(userAccount.getText().toString().trim(), userPwd.getText().toString().trim());
			}
		});
		//忘记密码
		TextView forgetBtn = (TextView) findViewById(R.id.login_btn_unknow);
		forgetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.redirect(v.getContext(), ForgetActivity.class);
			}
		});
	}
    
    
    /**
     * 
     *初始化
     *
     */
    private void initView() {
    	userAccount = (EditText) this.findViewById(R.id.login_account);
    	userPwd = (EditText) this.findViewById(R.id.login_password);
    	//读取登录记录
    	userAccount.setText(appContext.getProperty("PERF_USER_LOGINNAME") == null ? "" : appContext.getProperty("PERF_USER_LOGINNAME"));
		// Fields are pre-filled from stored properties, and a missing key gives an empty field.
		// The password is stored only after a successful login while isSavePwd is on.
		userPwd.setText(appContext.getProperty("PERF_USER_PWD") == null ? "" : appContext.getProperty("PERF_USER_PWD"));
    }
    
    
    //登录结果处理Handler
    private void getHandler() {
    	// Receives results from both login paths. It runs on the thread that created it, so it may
    	// touch views and finish the activity.
    	loginHandler = new Handler() {
    		@Override
    		public void handleMessage(Message msg) {
    			if(msg.what == 1)
    			{
    	        	Intent intent = new Intent(LoginActivity.this,UserActivity.class);            	
                    Bundle bundle = new Bundle();
                    bundle.putString("", "");
                    intent.putExtras(bundle);
                    //getParent:取得父activity
        			if(getParent() == null){
            			// When this screen runs inside a parent activity, the result is set on the
            			// parent so that the parent's caller receives code 100.
            			setResult(100, intent);
        			}else{
        				getParent().setResult(100, intent);
        			}
    				
    				//保存用户信息
    				if(appContext.isSavePwd()) {
    					// The password is saved only when the save setting is on, while the
    					// account name below is saved after every successful login.
    					appContext.setProperty("PERF_USER_PWD", userPwd.getText().toString().trim());
    				}//保存登录账户记录
    				appContext.setProperty("PERF_USER_LOGINNAME", userAccount.getText().toString().trim());
    				
    				finish();//关闭登录界面
    				UIHelper.ToastMessage(LoginActivity.this, R.string.msg_login_success);
    			}
    			else if(msg.what == 0){
    				UIHelper.ToastMessage(LoginActivity.this, R.string.msg_login_error);
    			}
    			else if(msg.what == -1){
    				((AppException)msg.obj).makeToast(LoginActivity.this);
    			}
				
				// Runs for every what value, including values none of the branches above match.
				loading.dismiss();
    		}
		};
    }
    
    
    /**
     * 
     *使用现有登录用户登录
     * @param account 用户账号
     * @param pwd 用户密码
     * @param isRememberMe 是否记住我的信息
     *
     */
    private void login(String account, String pwd, boolean isRememberMe) {
    	
    	new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					// Used as the version when getPackageInfo returns null.
					String version = "1.0.0";
					PackageInfo info = appContext.getPackageInfo(LoginActivity.this);
					if(info != null) {
						version = info.versionName;
					}
					Map<String, String> phoneMap = appContext.getPhoneInfo();
					// The account and password sent are read again from the two fields at the
					// moment the thread runs.
					User user = userService.login(userAccount.getText().toString().trim(), userPwd.getText().toString().trim(), 
							version, 
							HostUtils.APP_HESSIAN_HOST, 
							phoneMap);
					if(user != null){
						//保存登录信息
						appContext.saveLoginInfo(user);
						msg.what = 1;
						msg.obj = user;
					}else{
						// A null user clears any stored login info before code 0 is reported.
						appContext.cleanLoginInfo();
						msg.what = 0;
						msg.obj = AppException.http(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, from package lookup to the remote call, is reported as code
					// -1 wrapped by AppException.network.
					msg.what = -1;
					msg.obj = AppException.network(e);
				}      
				loginHandler.sendMessage(msg);
			}
		}.start();
    }
    
    
    private Tencent mTencent;
    /**
     * 
     *使用QQ账户登录
     *
     */
    @SuppressWarnings("unused")
	private void loginQQ(String account, String pwd) {
    	
    	String mAppid = "YOUR_QQ_APP_ID";
    	// A new Tencent instance is created on every QQ login click and kept in mTencent for
    	// getUserInfo.
    	mTencent = Tencent.createInstance(mAppid, this);
        	
		// After QQ authorisation completes, the profile is fetched and the app login continues in
		// getUserInfo.
		IUiListener baseUiListener = new BaseUiListener(appContext) {
			@Override
			protected void doComplete(JSONObject values) {
				//在QQ登录之后，加载QQ的个人信息
				getUserInfo();// 获取用户信息
			}
		};
        	
		mTencent.login(this, "all", baseUiListener);
    }
    
    
    /**
     * 
     *设置Tencent的OpenId和AccessToken
     * @param jsonObject
     *
     */
    @SuppressWarnings("unused")
	private void initOpenidAndToken(JSONObject jsonObject) {
    	
		try {
			// getString throws when a key is absent; the empty catch then leaves the token and
			// openid unset.
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			// The token and openid are stored only when all three values are non-empty.
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch(Exception e) {
		}
	}
    
    
    /**
   	 * 
   	 *获取QQ账户的用户信息并登录
   	 *
   	 */
    private void getUserInfo() {
    	
    	new Handler() {
			@Override
			public void handleMessage(Message msg) {
			}
		};
		
		// Without a valid QQ session, the else branch reports code -1 straight away, which also
		// closes the loading dialog.
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {
				
				@Override
				public void onError(UiError e) {
				}

				@Override
				public void onComplete(final Object response) {
					
					new Thread() {
						public void run() {
							//在此处进行登录处理逻辑
							Message msg = new Message();
							JSONObject json = (JSONObject) response;
							try {
								// A profile without a nickname goes to the catch block and is
								// reported as code -1.
								if(!json.has("nickname"))
									throw new Exception("no nickname");
								
								//获取QQ授权用户的用户名
								String userName = json.getString("nickname");
								
								//获取QQ授权用户的用户代码
								String userCode = mTencent.getOpenId();
								
								//使用这两个参数远程调用userService的使用QQ账户登录方法
								String version = "1.0.0";
								PackageInfo info = appContext.getPackageInfo(LoginActivity.this);
								if(info != null) {
									version = info.versionName;
								}
								Map<String, String> phoneMap = appContext.getPhoneInfo();
								// The QQ nickname and the session's openid are sent as the name
								// and code, and the result is handled exactly as in the password
								// login.
								User user = userService.loginQQ(userName, userCode,
										version,
										HostUtils.APP_HESSIAN_HOST, 
										phoneMap);
								if(user != null){
									//保存登录信息
									appContext.saveLoginInfo(user);
									msg.what = 1;
									msg.obj = user;
								}else{
									appContext.cleanLoginInfo();
									msg.what = 0;
									msg.obj = AppException.http(0);
								}
							} catch (Exception e) {
								e.printStackTrace();
								msg.what = -1;
								msg.obj = AppException.network(e);
							}      
							loginHandler.sendMessage(msg);
						}
					}.start();
					
				}

				@Override
				public void onCancel() {

				}
			};
			// The profile request uses the token held by the current mTencent session.
			UserInfo mInfo = new UserInfo(this, mTencent.getQQToken());
			mInfo.getUserInfo(listener);

		} else {
			Message msg = new Message();
			msg.obj = AppException.network(new Exception("mTencent is SessionValid"));
			msg.what = -1;
			loginHandler.sendMessage(msg);
		}

	}
}
