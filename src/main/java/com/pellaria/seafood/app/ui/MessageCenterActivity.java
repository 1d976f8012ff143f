/*
 * Shows the message center screen with one row per message type; tapping a row opens
 * MessageActivity for that type, and the header back icon closes the screen.
 */
package com.pellaria.seafood.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.server.entity.EnumMessageType;

/**
 * 消息中心：系统、订单、促销消息
 */
public class MessageCenterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.message_center);

		ImageView imBtnReturn = (ImageView) findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Each row id is paired with one constant, and MessageActivity receives the constant's
		// name, such as "ORDER", not its description.
		initItem(R.id.user_message_system, EnumMessageType.SYSTEM);
		initItem(R.id.user_message_order, EnumMessageType.ORDER);
		initItem(R.id.user_message_pop, EnumMessageType.POP);
	}

	/**
	 * 点击一行打开该类型的消息列表，类型以名称放在"type"中
	 */
	private void initItem(int id, final EnumMessageType type) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.redirect(v.getContext(), MessageActivity.class, "type",
						type.name());
			}
		});
	}
}
