/*
 * Shows the order number and total passed in the Intent, and pays the order when the pay button is
 * tapped. The payment call runs on a worker thread. Its outcome comes back as a Message to a
 * Handler created on the UI thread, which closes the loading dialog. On success the handler sets
 * result code 302 and finishes the screen.
 */
package com.pellaria.seafood.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.OrderService;
import com.pellaria.seafood.app.widget.LoadingDialog;

/**
 * 继承BaseActivity
 * 订单支付界面
 */
public class PayActivity extends BaseActivity {

	private LoadingDialog loading;
	private OrderService orderService = new OrderService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		initView();
	}

	private void initView(){
		//返回键
		ImageView imBtnReturn = (ImageView)this.findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				PayActivity.this.finish();
			}
		});
		//订单号和金额按传入的原样显示
		TextView orderNumText = (TextView)this.findViewById(R.id.order_number);
		TextView countPriceText = (TextView)this.findViewById(R.id.count_price);
		orderNumText.setText(getIntent().getStringExtra("orderNumber"));
		countPriceText.setText(getIntent().getStringExtra("countPrice"));
		//支付
		Button payBtn = (Button)this.findViewById(R.id.pay);
		payBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				// A new dialog is made on each tap; the field keeps the latest one so the handler
				// can dismiss it.
				loading = new LoadingDialog(PayActivity.this);
				loading.setLoadText("正在支付，请稍后...");
				loading.show();
				pay();
			}
		});
	}

	//支付订单
	private void pay(){
		// Created here on the UI thread so handleMessage runs there and may touch views; what 1
		// means paid, and any other value carries an AppException in obj.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				loading.dismiss();
				if (msg.what == 1) {
					UIHelper.ToastMessage(PayActivity.this, "支付成功");
					//订单详情收到302后隐藏支付按钮
					setResult(302);
					finish();
				} else {
					((AppException)msg.obj).makeToast(PayActivity.this);
				}
			}
		};
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					// The order id is read as a Long under "id"; if the extra holds another type,
					// the cast throws inside the try and is reported like a network failure.
					orderService.payOrder((Long)getIntent().getSerializableExtra("id"));
					msg.what = 1;
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = AppException.network(e);
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
