/*
 * Lists the logged-in user's orders page by page in a pull-to-refresh list. Every reload goes
 * through loadData, which asks OrderService for a page on a worker thread. It posts the OrderBean
 * to lvHandler with the row count in what (or -1 on failure) and the action code in arg1. The
 * handler merges the rows through handleData and then records in the list's tag whether more pages
 * exist, and the scroll listener reads that tag to decide whether reaching the footer should fetch
 * the next page. paramMap is shared by all requests: the month buttons switch its "ago"/"after"
 * keys, and loadData adds the user id before each call.
 */
package com.pellaria.seafood.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.adapter.ListViewOrderAdapter;
import com.pellaria.seafood.app.bean.OrderBean;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.OrderService;
import com.pellaria.seafood.app.widget.PullToRefreshListView;
import com.pellaria.seafood.server.entity.Order;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心-我的订单表
 */
public class OrderActivity extends BaseActivity {

	private final static String TAG = "OrderActivity";

	/**
	 * Backing list handed to lvAdapter; in this class it is changed only by handleData, and the
	 * handler calls notifyDataSetChanged after the change.
	 */
	private List<Order> data = new ArrayList<Order>();
	private AppContext appContext;
	private ListViewOrderAdapter lvAdapter;
	private PullToRefreshListView listView;
	private ProgressBar mHeadProgress;// 加载展示条加载

	/**
	 * Query parameters sent with every page request. "ago" and "after" are never both present,
	 * because each month button removes the other key before putting its own.
	 */
	private Map<String, Object> paramMap = new HashMap<String, Object>();
	
	private View lvFooter;// 列表底部视图
	private TextView lvFootMore;// 底部加载更多文字
	private ProgressBar lvFootProgress;// 底部进度条
	private Handler lvHandler;// 异步线程回调主UI线程，用于请求成功显示数据
	
	private LinearLayout tipsLayout;// 没有数据显示布局
	private TextView tipsText;// 没有数据错误信息
	private boolean firstLoad = false;
	private TextView monthAgoText;
	private TextView monthAfterText;

	private OrderService orderService = new OrderService();

	/**
	 * Lets the adapter ask for a full reload starting from the first page.
	 */
	private ListViewOrderAdapter.UserOrderAdapterListener listener = new ListViewOrderAdapter.UserOrderAdapterListener() {
		@Override
		public void refresh() {
			loadData(0, UIHelper.LISTVIEW_ACTION_INIT);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order);
		appContext = (AppContext) getApplication();
		
		initFrameButton();
		initView();
		loadData(0, UIHelper.LISTVIEW_ACTION_INIT);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v(TAG, "onStart()");
	}
	
	public void onResume() {
		super.onResume();
	}

	/**
	 * 返回按钮，及菜单按钮
	 */
	private void initFrameButton() {
		ImageView imBtnReturn = (ImageView) this.findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// 上个月订单表
		Button agoBtn = (Button) this.findViewById(R.id.user_order_btn_ago);
		agoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				paramMap.remove("after");
				paramMap.put("ago", "true");
				loadData(0, UIHelper.LISTVIEW_ACTION_INIT);
			}
		});
		
		// 这个月订单表
		Button afterBtn = (Button) this.findViewById(R.id.user_order_btn_after);
		afterBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				paramMap.remove("ago");
				paramMap.put("after", "true");
				loadData(0, UIHelper.LISTVIEW_ACTION_INIT);
			}
		});

	}

	/**
	 * 加载控件
	 */
	private void initView() {
		// 获取控件
		listView = (PullToRefreshListView) this.findViewById(R.id.user_order_listview);
		lvAdapter = new ListViewOrderAdapter(this,
				this, data, R.layout.order_context_items, listener);

		// Footer row that shows the load-more, loading, full or error text. The scroll listener
		// also uses it as the marker that the bottom was reached.
		lvFooter = this.getLayoutInflater().inflate(R.layout.pull_listview_footer, null);
		lvFootMore = (TextView) lvFooter.findViewById(R.id.listview_foot_more);
		lvFootProgress = (ProgressBar) lvFooter.findViewById(R.id.listview_foot_progress);
		listView.addFooterView(lvFooter);// 设置列表底部视图
		tipsText = (TextView) this.findViewById(R.id.user_order_tips_text);
		tipsLayout = (LinearLayout) this.findViewById(R.id.user_order_tips);
		mHeadProgress = (ProgressBar) this.findViewById(R.id.user_order_head_progress);

		listView.setAdapter(lvAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 点击头部、底部栏无效
				if (position == 0 || view == lvFooter)
					return;

				Order entity = null;
				// The Order is stored as a view tag: on the view itself when the row is a bare
				// TextView, otherwise on the row's list_item_num TextView. Rows without a tag are
				// skipped.
				if (view instanceof TextView) {
					entity = (Order) view.getTag();
				} else {
					// 点击List
					TextView tv = (TextView) view
							.findViewById(R.id.list_item_num);
					entity = (Order) tv.getTag();
				}
				if (entity == null)
					return;

				// 跳转到订单-订单内容
				UIHelper.redirect(OrderActivity.this, OrderDetailActivity.class,
						getParent(), 1, "order",
						entity);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwarded first, so the pull-to-refresh list keeps tracking scroll state even
				// when the rest of this method returns early.
				listView.onScrollStateChanged(view, scrollState);
				// 数据为空--不用继续下面代码了
				if (data.isEmpty())
					return;

				// 判断是否滚动到底部
				boolean scrollEnd = false;
				// The bottom counts as reached when the footer's position equals the last visible
				// position. Any exception from the lookup just leaves scrollEnd false.
				try {
					if (view.getPositionForView(lvFooter) == view.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
				}

				int lvDataState = StringUtils
						.toInt(listView.getTag());
				// A next page is requested only while the tag says MORE. Switching the tag to
				// LOADING at once stops further scroll events from starting a second request until
				// the handler sets a new state.
				if (scrollEnd && lvDataState == UIHelper.LISTVIEW_DATA_MORE) {
					listView.setTag(UIHelper.LISTVIEW_DATA_LOADING);
					lvFootMore.setText(R.string.load_ing);
					lvFootProgress.setVisibility(View.VISIBLE);
					// 当前pageIndex
					int pageIndex = data.size() / 10;
					loadData(pageIndex, UIHelper.LISTVIEW_ACTION_SCROLL);
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				listView.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
		// 下拉刷新
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			public void onRefresh() {
				loadData(0, UIHelper.LISTVIEW_ACTION_REFRESH);
			}
		});

		// Built after the footer views exist, since the handler keeps references to them.
		lvHandler = this.getHandler(listView, lvAdapter, lvFootMore,
				lvFootProgress, 10);
	}

	/**
	 * 分页读取订单的线程，结果交由handler处理
	 * 
	 * @param action
	 *            操作代码
	 */
	private void loadData(final int pageIndex, final int action) {
		mHeadProgress.setVisibility(View.VISIBLE);
		new Thread() {
			public void run() {
				Message msg = new Message();
				boolean isRefresh = false;
				// INIT and REFRESH both ask the service for fresh data; only SCROLL requests pass
				// isRefresh false.
				if (action == UIHelper.LISTVIEW_ACTION_REFRESH
						|| action == UIHelper.LISTVIEW_ACTION_INIT)
					isRefresh = true;
				try {
					// The user id is written into paramMap on each request, so the month filter
					// and the user filter travel together.
					Long uid = appContext.getLoginUid();
					paramMap.put("orderUserid", uid);
					OrderBean bean = orderService.getPage(pageIndex,
							isRefresh, paramMap);
					// Success is signalled by the row count (zero or more) and failure by -1, so
					// the handler can tell them apart from what alone.
					msg.what = bean.getData().size();
					msg.obj = bean;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = AppException.network(e);
				}
				// arg1 is set after the try, so both success and failure tell the handler which
				// action they answer.
				msg.arg1 = action;// 告知handler当前请求的类型
				lvHandler.sendMessage(msg);// 发送到主线程处理
			}
		}.start();
	}
	
	/**
	 * 请求成功后，处理数据
	 * 
	 * @param what
	 *            总数
	 * @param obj
	 *            存储类
	 * @param action
	 *            请求类型
	 */
	private void handleData(int what, Object obj, int action) {
		OrderBean bean = (OrderBean) obj;
		// INIT and REFRESH replace the whole list; SCROLL appends the new page to it.
		switch (action) {
		case UIHelper.LISTVIEW_ACTION_INIT:
		case UIHelper.LISTVIEW_ACTION_REFRESH:
			data.clear();// 先清除原有数据
			data.addAll(bean.getData());
			break;
		case UIHelper.LISTVIEW_ACTION_SCROLL:
			if (data.size() > 0) {
				// An incoming order is added only when the == comparison of its getId() with every
				// listed order's getId() fails, which drops rows repeated across pages. With an
				// empty list, everything is added.
				for (Order order1 : bean.getData()) {
					boolean exists = false;
					for (Order order2 : data) {
						if (order1.getId() == order2.getId()) {
							exists = true;
							break;
						}
					}
					if (!exists)
						data.add(order1);
				}
			} else {
				data.addAll(bean.getData());
			}
			break;
		}
		// 没有订单时
		if (data.size() <= 0) {
			tipsLayout.setVisibility(View.VISIBLE);
			return;
		} else {
			tipsLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * listview 异步线程回调的handler
	 * 
	 * @param lv
	 *            listView控件
	 * @param adapter
	 *            listView数据适配器
	 * @param more
	 *            加载更多
	 * @param progress
	 *            进度条
	 * @param pageSize
	 *            分页大小
	 * @return
	 */
	@SuppressLint("HandlerLeak")
	private Handler getHandler(final PullToRefreshListView lv,
			final BaseAdapter adapter, final TextView more,
			final ProgressBar progress, final int pageSize) {
		return new Handler() {
			public void handleMessage(Message msg) {
				// The row count sets the tag state. For example, with pageSize 10, 7 rows give
				// FULL and the load_full text, while exactly 10 give MORE, so scrolling to the
				// footer fetches again.
				if (msg.what >= 0) {
					handleData(msg.what, msg.obj, msg.arg1);// 处理数据
					if (msg.what < pageSize) {
						lv.setTag(UIHelper.LISTVIEW_DATA_FULL);
						adapter.notifyDataSetChanged();
						more.setText(R.string.load_full);
					} else if (msg.what == pageSize) {
						lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
						adapter.notifyDataSetChanged();
						more.setText(R.string.load_more);
					}
				} else if (msg.what == -1) {
					// 有异常出现
					lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
					more.setText(R.string.load_error);
				}
				// An empty adapter overrides whatever state was set above with EMPTY.
				if (adapter.getCount() == 0) {
					lv.setTag(UIHelper.LISTVIEW_DATA_EMPTY);
					more.setText(R.string.load_empty);
				}
				progress.setVisibility(View.GONE);
				mHeadProgress.setVisibility(View.GONE);
				// Pull-to-refresh finishes with an updated-at label and jumps to the top. A scroll
				// load just closes the refresh state and keeps the current selection, and INIT
				// loads change neither.
				if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH) {
					lv.onRefreshComplete(getString(R.string.pull_to_refresh_update)
								+ new Date().toLocaleString());
					lv.setSelection(0);
				} else if (msg.arg1 == UIHelper.LISTVIEW_ACTION_SCROLL) {
					lv.onRefreshComplete();
					lv.setSelection(lv.getSelectedItemPosition());
				}
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 当子Activity OrderDetailActivity 销毁时，调用方法
		if (resultCode == 300) {
			// 刷新列表，重新获取订单数据
			loadData(0, UIHelper.LISTVIEW_ACTION_INIT);
		}
	}

}
