/*
 * Shows the account menu screen: the return button closes the activity, and two rows open the
 * personal-info and password screens. Each row handler passes the clicked view's context to
 * UIHelper.redirect with the target activity class.
 */
package com.pellaria.seafood.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.UIHelper;

public class AccountActivity extends BaseActivity{
	
	private final static String TAG = "AccountActivity";
	/**
	 * Only looked up in initView; nothing here changes its visibility.
	 */
	private ProgressBar 	mHeadProgress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);
		
		// initView and initFrameButton look up different views, so their order does not matter.
		initView();
		initFrameButton();
	}
	
	//初始化头部按钮
	private void initFrameButton(){
		
		ImageView imBtnReturn = (ImageView)this.findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		
		// The whole row layout is the click target, not just its text.
		RelativeLayout imLayoutInfo = (RelativeLayout)this.findViewById(R.id.user_layout_info);
		imLayoutInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.redirect(v.getContext(), InfoActivity.class);
			}
		});
		
		RelativeLayout imLayoutPwd = (RelativeLayout)this.findViewById(R.id.user_layout_pwd);
		imLayoutPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.redirect(v.getContext(), PasswordActivity.class);
			}
		});
		
	}
	
	private void initView(){
		this.mHeadProgress = (ProgressBar)findViewById(R.id.account_head_progress);
	}
	
}
