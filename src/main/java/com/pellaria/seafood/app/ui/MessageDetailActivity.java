/*
 * Shows one message in full. The id passed in the launching intent is fetched on a worker thread
 * through MessageService, and the result is posted to a main-thread Handler. That Handler fills
 * the title, the type description, the send date and an HTML body. initData must build the Handler
 * before loadThread starts, because the worker sends straight to mHandler. Leaving by the back key
 * or by the header return button hands result code 400, with an intent for MessageActivity, to the
 * parent activity when one exists, and otherwise to this activity.
 */
package com.pellaria.seafood.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.DateUtils;
import com.pellaria.seafood.app.service.MessageService;
import com.pellaria.seafood.server.entity.EnumMessageType;

public class MessageDetailActivity extends BaseActivity {

	private final static String TAG = "MessageDetailActivity";

	private TextView title;
	private TextView author;
	private TextView date;
	private WebView text;// 内容
	private ProgressBar mProgressbar;// 加载展示条加载
	private Handler mHandler;// 获取异步线程加载的执行结果

	private MessageService messageService = new MessageService();

	/**
	 * Style block placed in front of the message text before it reaches the WebView, so each body
	 * shows in grey 14px text with 1.6em line height and small side margins.
	 */
	private String css = "<style type='text/css'>body, html{color:#666;line-height:1.6em;"
			+ "margin:0 4 0 4;font-size:14px;font-family:'微软雅黑';}</style>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail);

		initFrameButton();// 窗体标题按钮
		initView();// 加载控件接收异步线程数据
		initData();// 开启异步线程获取网络数据
	}

	/**
	 * 实体按键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here; other keys return false, so they are not consumed.
		// For back, the result is set first and the super call then carries out the normal back
		// behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回到消息列表
			Intent intent = new Intent(MessageDetailActivity.this,
					MessageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("", "");
			intent.putExtras(bundle);
			// When this screen is embedded in a parent activity, the result is set on the parent,
			// because that is the activity whose result reaches the caller.
			if (getParent() == null) {
				setResult(400, intent);
			} else {
				getParent().setResult(400, intent);
			}
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	/**
	 * 返回按钮监听事件
	 */
	private void initFrameButton() {
		ImageView imBtnReturn = (ImageView) this
				.findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// 返回到消息列表
				Intent intent = new Intent(MessageDetailActivity.this,
						MessageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("", "");
				intent.putExtras(bundle);
				if (getParent() == null) {
					setResult(400, intent);
				} else {
					getParent().setResult(400, intent);
				}
				finish();
			}
		});
	}

	/**
	 * 加载控件
	 */
	private void initView() {
		title = (TextView) this.findViewById(R.id.item_title);
		author = (TextView) this.findViewById(R.id.item_author);
		date = (TextView) this.findViewById(R.id.item_date);
		text = (WebView) this.findViewById(R.id.item_webview);
		mProgressbar = (ProgressBar) findViewById(R.id.message_detail_head_progress);
	}

	/**
	 * 异步线程加载数据
	 */
	@SuppressLint("HandlerLeak")
	private void initData() {
		mProgressbar.setVisibility(View.VISIBLE);
		// 获取异步线程结果
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {// 成功
					com.pellaria.seafood.server.entity.Message message = (com.pellaria.seafood.server.entity.Message) msg.obj;
					// 用于展示Item内容
					title.setText(message.getMessageTitle());
					author.setText(EnumMessageType.valueOf(
							message.getMessageType()).getDesc());
					date.setText(DateUtils.dateToString(
							DateUtils.DATAFORMATER_NORAL, message.getSendDate()));
					String txt = message.getMessageText();
					// The body is loaded as UTF-8 HTML with a null base URL; css + txt puts the
					// style element ahead of the message markup.
					text.loadDataWithBaseURL(null,
							css + txt, "text/html", "utf-8",
							null);
				} else if (msg.what == -1) {// 失败
					((AppException) msg.obj).makeToast(MessageDetailActivity.this);
				}
				// 展示条失效
				mProgressbar.setVisibility(View.GONE);
			}
		};
		// 开启异步线程获取数据
		loadThread(false);
	}

	/**
	 * 创建一个用于发送网络请求的异步线程
	 */
	private void loadThread(final boolean isRefresh) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					// A missing "id" extra falls back to 0, which is passed to getMessage
					// unchanged.
					Long id = getIntent().getLongExtra("id", 0);
					com.pellaria.seafood.server.entity.Message message = messageService.getMessage(id);
					// A null result is reported the same way as a thrown exception: what -1 with a
					// network AppException. The handler therefore receives only 1 or -1.
					if (message != null) {
						msg.what = 1;// 成功
						msg.obj = message;
					} else {
						msg.what = -1;// 失败
						msg.obj = AppException.network(new Exception("null"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;// 失败
					msg.obj = AppException.network(e);
				}
				// 返回调用线程，及主线程，也就是UI线程
				mHandler.sendMessage(msg);
			}
		}.start();
	}

}
