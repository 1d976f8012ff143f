/*
 * Shows an about page in a WebView, passes the app's version name into that page and lets the page
 * change the header title. The page is loaded from HostUtils.APP_ABOUT_URI with JavaScript
 * enabled. After each page load, the page's setVer function is called with the version. The page
 * can call onclickFunction through the jsObj bridge to set the title. The header return button and
 * the hardware back key both step back through WebView history and reset the title to its fixed
 * text; when there is no history, the return button closes the activity and the back key is left
 * to default handling.
 */
package com.pellaria.seafood.app.ui;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.HostUtils;
import com.pellaria.seafood.app.widget.LoadingDialog;

public class AboutActivity extends BaseActivity{
	
	private final static String TAG = "AboutActivity";
	
	private WebView 			mWebView;
	private ProgressBar 	mHeadProgress;
	private TextView tv;
	private AppContext appContext;
	/**
	 * Kept as the shown version when the package info cannot be read.
	 */
	private String versionName = "1.0.0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		this.appContext = (AppContext)getApplication();
		// initFrameButton only registers a listener that reads mWebView and tv at click time, so
		// it may run before initView assigns them.
		initFrameButton();
		initView();
	}
	
	//初始化头部按钮
	private void initFrameButton(){
		
		ImageView imBtnReturn = (ImageView)this.findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back in page history first, restoring the fixed header title that a page may
				// have replaced through onclickFunction.
				if (mWebView.canGoBack()) {  
					mWebView.goBack();
					tv.setText("关于我们");
				} else {
					finish();
				}
			}
		});		
		
	}
	
	/**
	 * Called by page script through the jsObj bridge, not on the UI thread, so the TextView update
	 * is posted to the UI thread.
	 */
	@JavascriptInterface
	public void onclickFunction(final String title){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				tv.setText(title);
			}
		});
	}
	
	@SuppressLint("JavascriptInterface")
	private void initView(){
		
		this.mHeadProgress = (ProgressBar)findViewById(R.id.about_head_progress);
		this.tv = (TextView)findViewById(R.id.about_head_text);
		
		PackageInfo info = appContext.getPackageInfo(this);
		if(info!=null){
			this.versionName = info.versionName;
		}
		
		mWebView = (WebView)findViewById(R.id.about_webview);
		
		mWebView.setWebViewClient(new WebViewClient(){
			// One dialog per client, kept across pages so that a new page start can close the
			// previous page's dialog.
			LoadingDialog loading;
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	if (loading != null) loading.dismiss();//上一页未加载完时的对话框
        	loading = new LoadingDialog(AboutActivity.this);
        	loading.show();
        	mHeadProgress.setVisibility(View.VISIBLE);
        	super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        	loading.dismiss();
	       	// Pushes the version into the newly loaded page by calling its setVer function; the
	       	// quotes make the version a JavaScript string literal.
	       	mWebView.loadUrl("javascript:setVer('"+versionName+"')");  
	       	mHeadProgress.setVisibility(View.GONE);
	        super.onPageFinished(view, url);
        }
		
		});
		//监听后退键
		mWebView.setOnKeyListener(new View.OnKeyListener() {  
		    @Override  
		    public boolean onKey(View v, int keyCode, KeyEvent event) {  
		        // Only consumes the back key while there is page history; returning false lets the
		        // activity handle it normally.
		        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {  
		        	mWebView.goBack();  
		        	tv.setText("关于我们");
		            return true;  
		        }  
		        return false;  
		    }  
		});
		
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		// Exposes this activity to page script as jsObj; only @JavascriptInterface methods such as
		// onclickFunction are callable from the page.
		mWebView.addJavascriptInterface(this, "jsObj"); 
		
		mWebView.loadUrl(HostUtils.APP_ABOUT_URI);
		// The same setVer call is also made from onPageFinished once the page has loaded.
		mWebView.loadUrl("javascript:setVer('"+versionName+"')");
		
		
	}
	
}
