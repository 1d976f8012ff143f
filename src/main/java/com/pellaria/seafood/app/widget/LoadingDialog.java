/*
 * Dialog showing a loading layout with a changeable message; the layout is set in the constructor,
 * so setLoadText works before show.
 */
package com.pellaria.seafood.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.pellaria.seafood.app.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

	private TextView loadText;

	public LoadingDialog(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.loadingdialog);
		loadText = (TextView) findViewById(R.id.loading_text);
	}

	/**
	 * 设置提示文字
	 * @param text
	 */
	public void setLoadText(String text) {
		loadText.setText(text);
	}
}
