/*
 * Builds a settings screen with three switches and an image-clearing button. onCreate wires the
 * return button, then the views, then the image-size label. Each switch starts from an AppContext
 * flag, and any change is written back as a "true" or "false" property. The clear button empties
 * the app cache and then re-reads the folder size so the label shows the new value.
 */
package com.pellaria.seafood.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.widget.SwitchButton;

/**
 * 设置
 * 
 */
public class SetActivity extends BaseActivity {
	
	private static final String TAG = "SetActivity";
	private AppContext appContext; // 全局Context
	private ProgressBar mHeadProgress;
	
	private SwitchButton mUpdateSBtn; // 自动更新
	private SwitchButton mpwdSBtn; // 密码记录
	private SwitchButton msoundSBtn; // 声音开启/关闭
	private TextView imageSizeText;
	private Button mclearBtn; //清理图片
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		appContext = (AppContext) getApplication();
		initFrameButton();
		// initView must run before initData, because initImageSize writes to imageSizeText, which
		// initView assigns.
		initView();
		initData();
	}
	
	/**
	 * 初始化按钮
	 * 
	 */
	private void initFrameButton() {
		ImageView imBtnReturn = (ImageView) findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				SetActivity.this.finish();
			}
		});
	}
	
	/**
	 * 初始化视图View
	 * 
	 */
	private void initView() {
		
		mHeadProgress = (ProgressBar) findViewById(R.id.set_head_progress);
		
		mUpdateSBtn = (SwitchButton) findViewById(R.id.sb_autoupdate);
		// The initial state is set before the listener is attached, so restoring the saved value
		// does not write the property back.
		mUpdateSBtn.setChecked(appContext.isCheckUp());
		mUpdateSBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The value is stored as the string "true" or "false", not as a boolean.
				if (isChecked)
					appContext.setProperty("PERF_APP_UPDATE", "true");
				else
					appContext.setProperty("PERF_APP_UPDATE", "false");
			}
		});
		
		mpwdSBtn = (SwitchButton) findViewById(R.id.sb_saveuserpwd);
		mpwdSBtn.setChecked(appContext.isSavePwd());
		mpwdSBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
					appContext.setProperty("PERF_SWITCH_SAVEUSERPWD", "true");
				else
					appContext.setProperty("PERF_SWITCH_SAVEUSERPWD", "false");
			}
		});
		
		msoundSBtn = (SwitchButton) findViewById(R.id.sb_soundtip);
		msoundSBtn.setChecked(appContext.isVoice());
		msoundSBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
					appContext.setProperty("PERF_SWITCH_VOICE", "true");
				else
					appContext.setProperty("PERF_SWITCH_VOICE", "false");
			}
		});
		
		imageSizeText = (TextView) findViewById(R.id.item_imageclear_size);
		
		mclearBtn = (Button) findViewById(R.id.btn_imageclear);
		mclearBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				// The whole clear runs at once inside this click handler on the main thread. The
				// size is then re-read, so the label reflects what is left after clearing.
				mHeadProgress.setVisibility(View.VISIBLE);
				appContext.clearAppCache();
				initImageSize();
				UIHelper.ToastMessage(SetActivity.this, R.string.msg_celar_image_success);
				mHeadProgress.setVisibility(View.GONE);
			}
		});
		
	}
	
	/**
	 * 初始化数据
	 * 
	 */
	public void initData() {
		initImageSize();
		
	}
	
	/**
	 * 初始化图片大小
	 */
	private void initImageSize() {
		try{
			// The label shows this value with an "MB" suffix as it comes back, with no conversion
			// in this class.
			long size = appContext.getFolderSize(appContext.getFilesDir());
			// A zero or negative size shows "(0MB)". A size of 3 shows "(3MB)".
			if(size>0)
				imageSizeText.setText("("+size+"MB)");
			else
				imageSizeText.setText("(0MB)");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
