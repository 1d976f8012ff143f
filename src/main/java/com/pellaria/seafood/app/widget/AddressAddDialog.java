/*
 * Dialog for entering a new delivery address under a caller-given title. Submit checks name, phone
 * and detail text in that order, showing one toast at a time. Valid input is handed to
 * OnDialogListener as trimmed strings, and then the dialog closes. The receiver field is not
 * checked and may be empty.
 */
package com.pellaria.seafood.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.app.common.UIHelper;

/**
 * 新建收货地址对话框
 */
public class AddressAddDialog extends Dialog {

	private String title;
	private OnDialogListener listener;

	/**
	 * 提交回调：地址名称、收货人、电话、详细地址
	 */
	public interface OnDialogListener {
		/**
		 * Every argument arrives trimmed; userName may be an empty string.
		 */
		void back(String name, String userName, String phone, String txt);
	}

	public AddressAddDialog(Context context, String title, OnDialogListener listener) {
		super(context, R.style.Dialog);
		this.title = title;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_add);
		((TextView) findViewById(R.id.address_add_title)).setText(title);
		final EditText name = (EditText) findViewById(R.id.address_name);
		final EditText user = (EditText) findViewById(R.id.address_user);
		final EditText phone = (EditText) findViewById(R.id.address_phone);
		final EditText text = (EditText) findViewById(R.id.address_text);
		findViewById(R.id.address_btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String n = name.getText().toString().trim();
				String p = phone.getText().toString().trim();
				String t = text.getText().toString().trim();
				if (StringUtils.isEmpty(n)) {
					UIHelper.ToastMessage(getContext(), R.string.msg_address_check_name);
				} else if (StringUtils.isEmpty(p)) {
					UIHelper.ToastMessage(getContext(), R.string.msg_address_check_phone);
				} else if (StringUtils.isEmpty(t)) {
					UIHelper.ToastMessage(getContext(), R.string.msg_address_check_txt);
				} else {
					// The dialog closes only after the listener returns and only on valid input; a
					// failed check keeps it open with the typed values.
					listener.back(n, user.getText().toString().trim(), p, t);
					dismiss();
				}
			}
		});
	}
}
