/*
 * Collects a feedback message with its type, contact fields and name, checks that the message text
 * is not empty, and sends it to FeedbackService on a worker thread. onCreate wires the return and
 * submit buttons first and then looks up the input views. That order works because the submit
 * listener reads those views only when clicked. While sending, a head progress bar and a loading
 * dialog are shown. The UI-thread handler hides both whatever the outcome and closes the screen
 * only on success.
 */
package com.pellaria.seafood.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.FeedbackService;
import com.pellaria.seafood.app.widget.LoadingDialog;
import com.pellaria.seafood.server.entity.Feedback;
import com.pellaria.seafood.server.entity.User;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends BaseActivity {
	private static final String TAG = "FeedbackActivity";
	private EditText feedbackEmail;
	private EditText feedbackPhone;
	private EditText feedbackText;
	private Spinner feedbackType;
	private EditText feedbackUser;
	
	private FeedbackService feedbackService =   new FeedbackService();
	private Button imBtnSubmit;
	private ProgressBar mHeadProgress;
	private AppContext appContext;
	private LoadingDialog loading ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.feedback);
		appContext = (AppContext) getApplication();
		
		// 初始化frame button
		initFrameButton();
		
		// 初始化视图
		initView();
	}
	
	/**
	 * 初始化topbar
	 */
	private void initFrameButton() {
		ImageView imBtnReturn = (ImageView) findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		imBtnSubmit  = (Button)findViewById(R.id.feedback_item_submit);
		imBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the trimmed message text is required, so spaces alone count as empty. The
				// name, phone and email fields may stay blank.
				if(StringUtils.isEmpty(feedbackText.getText().toString().trim())){
					UIHelper.ToastMessage(FeedbackActivity.this, R.string.msg_feedback_check_text);
				}else{
					feedback();
				}
			}
		});
	}

	private void initView() {
		mHeadProgress = (ProgressBar) findViewById(R.id.feedback_head_progress);
		// The choices come from the R.array.feedback resource. The chosen entry's text later
		// becomes the feedback type.
		feedbackType = (Spinner)findViewById(R.id.feedback_type);
		//将可选内容与ArrayAdapter连接起来
		ArrayAdapter<CharSequence> feedAdapter  = ArrayAdapter.createFromResource(this, R.array.feedback, R.layout.spinner);
		
		//设置下拉列表的风格
		feedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		//将adapter 添加到spinner中
		feedbackType.setAdapter(feedAdapter);
		
		// 内容
		feedbackText = (EditText)findViewById(R.id.feedback_text);
		// 操作用户
		feedbackUser  = (EditText)findViewById(R.id.feedback_user);
		// 手机
		feedbackPhone = (EditText)findViewById(R.id.feedback_phone);
		// 邮箱
		feedbackEmail = (EditText)findViewById(R.id.feedback_email);
	}
	
	/**
	 * 提交意见反馈
	 */
	private void feedback() {
		mHeadProgress.setVisibility(ProgressBar.VISIBLE);
		// A new dialog is made for each submission and kept in the loading field so the handler
		// can dismiss it.
		loading =new LoadingDialog(this);
		loading.setLoadText("正在提交数据，请稍后...");
		loading.show();
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					UIHelper.ToastMessage(FeedbackActivity.this, R.string.msg_feedback_success);
					// On -1 the error is shown and the screen stays open with the typed text, so
					// the user can submit again.
					finish();
				} else if (msg.what == -1) {
					((AppException) msg.obj).makeToast(FeedbackActivity.this);
				}
				mHeadProgress.setVisibility(ProgressBar.GONE);
				loading.dismiss();
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					Feedback record = new Feedback();
					record.setFeedbackEmail(feedbackEmail.getText().toString().trim());
					record.setFeedbackPhone(feedbackPhone.getText().toString().trim());
					record.setFeedbackText(feedbackText.getText().toString().trim());
					// This stores the selected item's display text, not its position.
					record.setFeedbackType(feedbackType.getSelectedItem().toString());
					record.setFeedbackUser(feedbackUser.getText().toString().trim());
					// A logged-in user is attached by id and user name. Feedback sent while logged
					// out gets user id 0 and no user name.
					if(appContext.isLogin() ){
						User user = appContext.getLoginInfo();
						record.setUserId(user.getId());
						record.setUserName(user.getUserName());
					}else{
						record.setUserId(new Long("0"));
					}
					
					feedbackService.add(record);
					msg.what  = 1;
					msg.obj = record;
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
