/*
 * Shows the logged-in user's messages of one type as a paged pull-to-refresh list, ten per page.
 * loadData fetches a page on a worker thread and posts it to lvHandler. The handler merges rows
 * into the shared data list through handleData and moves the list's tag through its load states.
 * That tag decides whether reaching the footer loads more. Pull-to-refresh and a 400 result from
 * the detail screen both reload from page 0.
 */
package com.pellaria.seafood.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.adapter.ListViewMessageAdapter;
import com.pellaria.seafood.app.bean.MessageBean;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.MessageService;
import com.pellaria.seafood.app.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 某一类型的消息列表，类型由"type"传入（EnumMessageType的名称）
 */
public class MessageActivity extends BaseActivity {

	private AppContext appContext;// 全局Context
	/**
	 * 列表的tag为加载状态：1 还有更多，2 加载中，3 全部加载，4 数据为空
	 */
	private PullToRefreshListView listView;
	// 消息数据
	private List<com.pellaria.seafood.server.entity.Message> data = new ArrayList<com.pellaria.seafood.server.entity.Message>();
	private ListViewMessageAdapter lvAdapter;
	private View lvFooter;
	private TextView lvFootMore;
	private ProgressBar lvFootProgress;
	private Handler lvHandler;
	private ProgressBar mHeadProgress;// 标题进度条
	private TextView tipsText;
	/**
	 * Read from the intent's type extra and sent with every page request.
	 */
	private String messageType;

	// 请求参数
	private MessageService messageService = new MessageService();
	/**
	 * Reused across loads; receiverId and messageType are written again before each request.
	 */
	private Map<String, Object> paramMap = new HashMap<String, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.message);
		appContext = (AppContext) getApplication();
		messageType = getIntent().getStringExtra("type");

		ImageView imBtnReturn = (ImageView) findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
		// Must follow initView, because loadData shows mHeadProgress and posts to lvHandler.
		loadData(0, UIHelper.LISTVIEW_ACTION_INIT);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.message_listview);
		// The adapter reads the same data list that handleData edits, so changes appear after
		// notifyDataSetChanged.
		lvAdapter = new ListViewMessageAdapter(this, data,
				R.layout.message_context_items);

		lvFooter = getLayoutInflater().inflate(R.layout.pull_listview_footer,
				null);
		lvFootMore = (TextView) lvFooter.findViewById(R.id.listview_foot_more);
		lvFootProgress = (ProgressBar) lvFooter
				.findViewById(R.id.listview_foot_progress);

		listView.addFooterView(lvFooter);// 添加底部视图 必须在setAdapter前
		mHeadProgress = (ProgressBar) findViewById(R.id.message_head_progress);
		tipsText = (TextView) findViewById(R.id.message_tips_text);

		listView.setAdapter(lvAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0 || view == lvFooter)
					return;
				// 消息实体放在标题的tag中
				TextView tv = (TextView) view.findViewById(R.id.list_item_title);
				com.pellaria.seafood.server.entity.Message entity = (com.pellaria.seafood.server.entity.Message) tv.getTag();
				// Rows whose title carries no Message tag are ignored.
				if (entity == null)
					return;
				// 详情返回400时重新加载
				UIHelper.redirect(MessageActivity.this,
						MessageDetailActivity.class, getParent(), 1, "id",
						entity.getId());
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwarded so the pull-to-refresh list still receives scroll events.
				listView.onScrollStateChanged(view, scrollState);
				if (data.isEmpty())
					return;

				// 判断是否滚动到底部
				boolean scrollEnd = false;
				try {
					// The end counts as reached only when the footer is the last visible item; any
					// exception leaves scrollEnd false.
					if (view.getPositionForView(lvFooter) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
				}

				// Only the more state starts a load, and the page index is the number of rows
				// loaded divided by 10. With 20 rows it requests index 2, since the first load
				// used 0.
				if (scrollEnd && StringUtils.toInt(listView.getTag()) == UIHelper.LISTVIEW_DATA_MORE) {
					// Setting the loading state first stops further scrolls from starting a second
					// request before this one returns.
					listView.setTag(UIHelper.LISTVIEW_DATA_LOADING);
					lvFootMore.setText(R.string.load_ing);
					lvFootProgress.setVisibility(View.VISIBLE);
					// 每页10条
					loadData(data.size() / 10, UIHelper.LISTVIEW_ACTION_SCROLL);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				listView.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reloads from page 0, and handleData then replaces the list.
				loadData(0, UIHelper.LISTVIEW_ACTION_REFRESH);
			}
		});
		// Must match the divisor used for the page index in the scroll listener.
		lvHandler = getHandler(10);// 分页默认10
	}

	/**
	 * 获取消息列表：action 1 首次加载，2 下拉刷新，3 加载下一页
	 */
	private void loadData(final int pageIndex, final int action) {
		mHeadProgress.setVisibility(ProgressBar.VISIBLE);
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					paramMap.put("receiverId", appContext.getLoginUid());
					paramMap.put("messageType", messageType);
					// The flag is true for the first load and for refresh, and false for loading
					// more.
					MessageBean bean = messageService.getPage(pageIndex,
							action != UIHelper.LISTVIEW_ACTION_SCROLL, paramMap);
					// The row count tells the handler whether a full page came back. Any failure,
					// including a null data list, lands in the catch with -1.
					msg.what = bean.getData().size();
					msg.obj = bean;
				} catch (Exception e) {
					msg.what = -1;
					msg.obj = AppException.network(e);
				}
				// Carries the action so the handler knows whether to replace or append rows and
				// how to finish the refresh.
				msg.arg1 = action;
				lvHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 1、2 替换列表，3 只追加未列出的消息
	 */
	private void handleData(Object obj, int action) {
		MessageBean bean = (MessageBean) obj;
		if (action == UIHelper.LISTVIEW_ACTION_SCROLL) {
			// Appends only ids not already listed, so overlapping pages add no duplicates: holding
			// ids 1 to 10 and receiving 9 to 18 adds 11 to 18.
			for (com.pellaria.seafood.server.entity.Message m1 : bean.getData()) {
				boolean exists = false;
				for (com.pellaria.seafood.server.entity.Message m2 : data) {
					if (m1.getId().equals(m2.getId())) {
						exists = true;
						break;
					}
				}
				if (!exists)
					data.add(m1);
			}
		} else {
			// The first load and refresh discard the old rows.
			data.clear();
			data.addAll(bean.getData());
		}
		if (data.size() > 0) {
			tipsText.setText("您有" + data.size() + "条消息");
		} else {
			tipsText.setText("您暂时没有消息哦！");
		}
	}

	private Handler getHandler(final int pageSize) {
		return new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what >= 0) {
					handleData(msg.obj, msg.arg1);
					// A short page means the end was reached; exactly pageSize rows means more may
					// follow.
					if (msg.what < pageSize) {
						listView.setTag(UIHelper.LISTVIEW_DATA_FULL); // 全部加载完毕
						lvAdapter.notifyDataSetChanged();
						lvFootMore.setText(R.string.load_full);
					} else if (msg.what == pageSize) {
						listView.setTag(UIHelper.LISTVIEW_DATA_MORE);
						lvAdapter.notifyDataSetChanged();
						lvFootMore.setText(R.string.load_more);
					}
				} else if (msg.what == -1) {
					// 加载出错，再次滚到底部时重试
					listView.setTag(UIHelper.LISTVIEW_DATA_MORE);
					lvFootMore.setText(R.string.load_error);
				}
				// An empty list overrides the state set above, and the data.isEmpty check in the
				// scroll listener also blocks loading more.
				if (lvAdapter.getCount() == 0) {
					listView.setTag(UIHelper.LISTVIEW_DATA_EMPTY); // 数据为空
					lvFootMore.setText(R.string.load_empty);
				}
				lvFootProgress.setVisibility(ProgressBar.GONE);
				mHeadProgress.setVisibility(ProgressBar.GONE);
				// A refresh shows the update time and jumps to the top; loading more keeps the
				// current selection.
				if (msg.arg1 == UIHelper.LISTVIEW_ACTION_REFRESH) {
					listView.onRefreshComplete(getString(R.string.pull_to_refresh_update)
							+ new Date().toLocaleString());
					listView.setSelection(0);
				} else if (msg.arg1 == UIHelper.LISTVIEW_ACTION_SCROLL) {
					listView.onRefreshComplete();
					listView.setSelection(listView.getSelectedItemPosition());
				}
			}
		};
	}

	/**
	 * 消息详情返回400时重新加载列表
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads page 0 only for result 400; other results are ignored.
		if (resultCode == 400) {
			loadData(0, UIHelper.LISTVIEW_ACTION_INIT);
		}
	}
}
