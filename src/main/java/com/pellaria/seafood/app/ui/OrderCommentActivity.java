/*
 * Lets the user rate and comment on each item of one order. The Order arrives serialized in the
 * intent's "order" extra. loadThread reads it on a worker thread, and mHandler fills in the order
 * number, the creation date and a list of its OrderDetail rows. On submit, checkSubmit builds
 * Comments from the rating bar and text box of each row, and comment sends the batch through
 * CommentService on another worker thread. On success it returns result code 301 to the parent
 * activity or to this one, then closes.
 */
package com.pellaria.seafood.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.adapter.OrderCommentListAdapter;
import com.pellaria.seafood.app.common.DateUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.CommentService;
import com.pellaria.seafood.app.widget.LoadingDialog;
import com.pellaria.seafood.server.entity.Comment;
import com.pellaria.seafood.server.entity.Order;
import com.pellaria.seafood.server.entity.OrderDetail;
import com.pellaria.seafood.server.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单-订单评论
 * 
 */
public class OrderCommentActivity extends BaseActivity {

	private final static String TAG = "OrderCommentActivity";

	private AppContext appContext;// 全局Context

	private ListView listView;
	private TextView orderNumTxt;// 订单编号
	private TextView sumitDateTxt;// 日期
	private Button imBtnComment;// 提交按钮
	private ProgressBar mHeadProgress;// 加载展示条加载

	private Handler mHandler;// 异步线程回调主UI线程，用于请求成功显示数据
	private LoadingDialog loading;

	private CommentService commentService = new CommentService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_comment);
		appContext = (AppContext) getApplication();

		initFrameButton();
		initView();
		loadData();

	}

	/**
	 * 返回按钮，及提交按钮监听事件
	 */
	private void initFrameButton() {
		ImageView imBtnReturn = (ImageView) this.findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		// 提交评论按钮
		imBtnComment = (Button) this.findViewById(R.id.order_comment_item_submit);
		// Collects one Comment per list row and submits them all in a single request.
		imBtnComment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
                // 获取提交数据
                List<Comment> result= checkSubmit();
                comment(result);
			}
		});

	}

	/**
	 * 加载控件
	 */
	private void initView() {
		mHeadProgress = (ProgressBar) this.findViewById(R.id.order_comment_head_progress);
		listView = (ListView) this.findViewById(R.id.order_comment_listview);
		sumitDateTxt = (TextView) this.findViewById(R.id.list_item_orderdate);
		orderNumTxt = (TextView) this.findViewById(R.id.list_item_ordernumber);
	}

	/**
	 * 异步线程加载绑定数据
	 */
	@SuppressLint("HandlerLeak")
	private void loadData() {
		mHeadProgress.setVisibility(View.VISIBLE);
		// 获取异步线程结果
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {// 成功
					Order order = (Order) msg.obj;
					orderNumTxt.setText(order.getOrderNumber());
					sumitDateTxt.setText(DateUtils.dateToString(DateUtils.DATAFORMATER_DATE, order
							.getOrderCreatedate()));
					List<OrderDetail> orderDetailList = order.getOrderDetailList();
					OrderCommentListAdapter adapter = new OrderCommentListAdapter(
							OrderCommentActivity.this, orderDetailList, order);
					listView.setAdapter(adapter);
					// 设置展示列表的高度。
					UIHelper.setPullLvHeight(listView, orderDetailList.size(), null);
				} else if (msg.what == -1) {// 失败
					UIHelper.ToastMessage(OrderCommentActivity.this, R.string.load_error);
				}
				// 隐藏加载进度条
				mHeadProgress.setVisibility(View.GONE);
			}
		};

		// 开启异步线程获取数据
		loadThread(false);
	}

	/**
	 * 创建异步线程读取传入的订单数据
	 */
	private void loadThread(final boolean isRefresh) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					// No network call happens here: the order comes from the intent. A failing
					// cast or read is reported as what -1, which the handler shows as a load_error
					// toast.
					Order order = (Order) getIntent().getSerializableExtra("order");
					msg.what = 1;// 成功
					msg.obj = order;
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

	/**
	 * 在异步线程中提交评论
	 * 
	 * @param list
	 *            评论列表
	 */
	private void comment(final List<Comment> list) {
		mHeadProgress.setVisibility(View.VISIBLE);
		// A new LoadingDialog is created on each submit, and the handler dismisses it on both
		// success and failure.
		loading = new LoadingDialog(this);
		loading.setLoadText("正在提交数据，请稍后...");
		loading.show();

		@SuppressLint("HandlerLeak")
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					UIHelper.ToastMessage(OrderCommentActivity.this, R.string.msg_order_comment_success);
					// 提交成功时转到详情信息
					Intent intent = new Intent(OrderCommentActivity.this, OrderDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("", "");
					intent.putExtras(bundle);
					if (getParent() == null) {
						// Result 301, with an intent for OrderDetailActivity, goes to the parent
						// when this screen is embedded and otherwise to this activity, before
						// finish closes it.
						setResult(301, intent);
					} else {
						getParent().setResult(301, intent);
					}
					finish();
				} else if (msg.what == -1) {// 失败
					((AppException) msg.obj).makeToast(OrderCommentActivity.this);
				}
				// 隐藏加载进度条
				mHeadProgress.setVisibility(View.GONE);
				loading.dismiss();
			}
		};

		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					// The order is read again from the intent so the comments attach to its id;
					// the final 0 argument is passed to addComment unchanged.
					Order order = (Order) getIntent().getSerializableExtra("order");
					commentService.addComment(order.getId(), list, 0);

					msg.what = 1;// 成功
					// obj holds the batch that was sent; the success branch of the handler does
					// not read it.
					msg.obj = list;
					
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;// 失败
					msg.obj = AppException.network(e);
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

    /**
     * 获取提交信息
     * @return
     */
    private List<Comment> checkSubmit() {
        List<Comment> result = new ArrayList<Comment>();// 返回数据
        User user = appContext.getLoginInfo();// 获取当前登录用户
        Comment comment = null;
        OrderDetail orderDetail = null;
        // Walks listView's existing child views and skips any child without a list_item_name view.
        // Each other child is expected to carry its OrderDetail as that view's tag and to hold a
        // rating bar and a comment field.
        for (int i = 0; i < listView.getChildCount(); i++) {
            LinearLayout layout = (LinearLayout) listView.getChildAt(i);
            TextView itemName = (TextView) layout.findViewById(R.id.list_item_name);
            if (itemName != null) {
                orderDetail = (OrderDetail) itemName.getTag();
                comment = new Comment();
                // Each comment is keyed to the ordered item, with that line's price and quantity
                // copied from the detail.
                comment.setForeignKey(orderDetail.getItemId());
                comment.setItemPrice(orderDetail.getItemPrice());
                comment.setItemNumber(orderDetail.getItemNum());
                // 当前用户
                comment.setUserId(user.getId());
                comment.setUserName(user.getUserName());
                // 获取分数
                RatingBar rating = (RatingBar) layout.findViewById(R.id.comment_item_ratingbar);
                // getRating returns a float, boxed here as a Double; for example, 3.5 stars gives
                // 3.5.
                comment.setCommentScore(new Double(rating.getRating()));
                // 获取评论
                EditText txt = (EditText) layout.findViewById(R.id.comment_txt);
                // Text is trimmed, so a box holding only spaces gives an empty comment text.
                comment.setCommentText(txt.getText().toString().trim());

                // 加入到评论列表中
                result.add(comment);
            }
        }
        return result;
	}

}
