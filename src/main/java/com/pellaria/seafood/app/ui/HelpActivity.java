/*
 * Shows the help page at HostUtils.APP_HELP_URI in a WebView. While each page loads, a loading
 * dialog and the head progress bar are visible. A return button closes the screen.
 */
package com.pellaria.seafood.app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.HostUtils;
import com.pellaria.seafood.app.widget.LoadingDialog;

/**
 * 帮助中心页面
 * 
 */
public class HelpActivity extends BaseActivity {
	@SuppressWarnings("unused")
	private static final String TAG = "HelpActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		// 初始化页面
		this.initView();
		// 初始化头标题
		this.initFrameButton();
	}

	// 头标题返回初始化
	private void initFrameButton() {
		final ImageView imBtnReturn = (ImageView) findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	//其它控件初始化
	private void initView(){
		// Assigned before the WebViewClient is set, because the client's callbacks use it.
		mHeadProgress = (ProgressBar) findViewById(R.id.help_head_progress);

		WebView mWebView = (WebView) findViewById(R.id.help_webview);
		mWebView.setWebViewClient(new WebViewClient() {
			// Dialog for the page that is loading now, held by the client so the next page start
			// can close it.
			LoadingDialog loading;

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Dismissing first means a new navigation does not leave the previous page's
				// dialog open.
				if (loading != null) loading.dismiss();//上一页未加载完时的对话框
				loading = new LoadingDialog(HelpActivity.this);
				loading.show();
				mHeadProgress.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Relies on onPageStarted having run first to create the dialog.
				loading.dismiss();
				mHeadProgress.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
		mWebView.loadUrl(HostUtils.APP_HELP_URI);
	}
	
	private ProgressBar mHeadProgress;//加载圈
}
