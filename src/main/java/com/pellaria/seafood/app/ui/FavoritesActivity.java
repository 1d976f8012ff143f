/*
 * Shows the logged-in user's favorites as a paged, pull-to-refresh list, with a tips line stating
 * how many there are. loadData asks FavoritesService on a background thread for one page, passing
 * the login uid from AppContext, and posts the result as a Message to lvHandler. That handler,
 * created on the main thread in initView, merges rows through handleData, which also rewrites the
 * tips text. It then sets the list's tag state, the footer text and both progress bars. The tag
 * gates scroll loading: a page is requested only while it reads LISTVIEW_DATA_MORE. onResume
 * reloads from page 0, so the list is refetched each time the screen returns to the foreground.
 */
package com.pellaria.seafood.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.adapter.ListViewFavoritesAdapter;
import com.pellaria.seafood.app.bean.FavoritesBean;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.FavoritesService;
import com.pellaria.seafood.app.widget.PullToRefreshListView;
import com.pellaria.seafood.server.entity.Favorites;
import com.pellaria.seafood.server.entity.SeafoodCity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注的美食
 */
public class FavoritesActivity extends BaseActivity {
	private static final String TAG = "FavoritesActivity";

	/**
	 * Cast from getApplication() in onCreate; supplies the login uid for each request.
	 */
	private AppContext appContext;// 全局Context
	private PullToRefreshListView listView;
	// 关注数据
	private List<Favorites> data = new ArrayList<Favorites>();
	// 关注的ListView适配器
	private ListViewFavoritesAdapter lvAdapter;
	private View lvFooter;
	private TextView lvFootMore;
	private Handler lvHandler;
	private ProgressBar lvFootProgress;
	private ProgressBar mHeadProgress;// 标题进度条
	/**
	 * Summary line showing the favorites count, or a no-favorites message.
	 */
	private TextView tipsText;

	// 请求参数
	private FavoritesService favoritesService = new FavoritesService();
	/**
	 * Reused by each background load and refilled with "userId" before every request.
	 */
	private Map<String, Object> paramMap = new HashMap<String, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.favorites);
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

	/**
	 * 界面重新加载时触发
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Also runs right after onCreate, so the first display triggers INIT loads from both
		// methods.
		loadData(0, UIHelper.LISTVIEW_ACTION_INIT);
	}

	/**
	 * 注册返回按钮
	 */
	private void initFrameButton() {
		ImageView imBtnReturn = (ImageView) this
				.findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FavoritesActivity.this.finish();
			}
		});
	}

	/**
	 * 初始化视图
	 */
	private void initView() {

		listView = (PullToRefreshListView) findViewById(R.id.user_fav_listview);
		lvAdapter = new ListViewFavoritesAdapter(this, data,
				R.layout.seafood_context_items);

		lvFooter = getLayoutInflater().inflate(R.layout.pull_listview_footer,
				null);
		lvFootMore = (TextView) lvFooter.findViewById(R.id.listview_foot_more);
		lvFootProgress = (ProgressBar) lvFooter
				.findViewById(R.id.listview_foot_progress);

		listView.addFooterView(lvFooter);// 添加底部视图 必须在setAdapter前
		mHeadProgress = (ProgressBar) findViewById(R.id.user_fav_head_progress);
		tipsText = (TextView) findViewById(R.id.fav_tips_text);

		listView.setAdapter(lvAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 and the footer row carry no favorite, so their clicks are ignored.
				if (position == 0 || view == lvFooter)
					return;

				// The clicked row's data is read from a tag, either on the view itself when it is
				// a TextView or on its list_item_name child.
				SeafoodCity entity = null;
				if (view instanceof TextView) {
					entity = (SeafoodCity) view.getTag();
				} else {
					TextView tv = (TextView) view
							.findViewById(R.id.list_item_name);
					entity = (SeafoodCity) tv.getTag();
				}
				if (entity == null)
					return;

				// Opens FavoritesDetailActivity with the entity id as the "id" extra and request
				// code 1.
				UIHelper.redirect(FavoritesActivity.this,
						FavoritesDetailActivity.class, getParent(), 1, "id",
						entity.getId());
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listView.onScrollStateChanged(view, scrollState);

				// 数据为空--不用继续下面代码了
				if (data.isEmpty())
					return;

				// 判断是否滚动到底部
				boolean scrollEnd = false;
				try {
					// Reaching the footer as the last visible position counts as the bottom; any
					// exception leaves scrollEnd false, so nothing loads.
					if (view.getPositionForView(lvFooter) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
				}

				int lvDataState = StringUtils.toInt(listView.getTag());
				if (scrollEnd && lvDataState == UIHelper.LISTVIEW_DATA_MORE) {
					// Setting LOADING first keeps repeated scroll events from starting parallel
					// loads until the handler resets the tag.
					listView.setTag(UIHelper.LISTVIEW_DATA_LOADING);
					lvFootMore.setText(R.string.load_ing);
					lvFootProgress.setVisibility(View.VISIBLE);
					// 30 held rows request page 3, and 35 also request page 3, because the
					// division truncates. 10 must equal the pageSize given to getHandler.
					int pageIndex = (data.size()) / 10;
					loadData(pageIndex, UIHelper.LISTVIEW_ACTION_SCROLL);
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
				loadData(0, UIHelper.LISTVIEW_ACTION_REFRESH);
			}
		});
		lvHandler = getHandler(listView, lvAdapter, lvFootMore, lvFootProgress,
				10);// 分页默认10
	}

	/**
	 * 获取关注列表
	 * 
	 * @param pageIndex
	 * @param action
	 */
	private void loadData(final int pageIndex, final int action) {
		mHeadProgress.setVisibility(ProgressBar.VISIBLE);
		new Thread() {
			public void run() {
				Message msg = new Message();
				boolean isRefresh = false;
				// INIT and REFRESH request fresh data; only SCROLL continues from the cache side.
				if (action == UIHelper.LISTVIEW_ACTION_REFRESH || action == UIHelper.LISTVIEW_ACTION_INIT)
					isRefresh = true;
				try {
					Long uid = appContext.getLoginUid();
					paramMap.put("userId", uid);
					FavoritesBean bean =  favoritesService.getPage(pageIndex,
							isRefresh, paramMap);
					// The row count, or -1 on any exception, lets the handler tell a full page
					// from the last one or an error.
					msg.what = bean.getData().size();
					msg.obj = bean;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = AppException.network(e);
				}
				// The action in arg1 tells handleData whether to replace or append, and tells the
				// handler how to finish the refresh.
				msg.arg1 = action;
				lvHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * INIT and REFRESH replace the whole list. SCROLL appends only incoming rows whose id matches
	 * no held row by ==, or everything when nothing is held yet. The tips line is updated from the
	 * resulting size on every call.
	 */
	private void handleData(int what, Object obj, int action) {
		FavoritesBean bean = (FavoritesBean) obj;

		switch (action) {
		case UIHelper.LISTVIEW_ACTION_INIT:
		case UIHelper.LISTVIEW_ACTION_REFRESH:
			data.clear();
			data.addAll(bean.getData());
			break;
		case UIHelper.LISTVIEW_ACTION_SCROLL:
			if (data.size() > 0) {
				for (Favorites favorites1 : bean.getData()) {
					boolean exists = false;
					for (Favorites favorites2 : data) {
						if (favorites1.getId() == favorites2.getId()) {
							exists = true;
							break;
						}
					}
					if (!exists)
						data.add(favorites1);
				}
			} else {
				data.addAll(bean.getData());
			}
			break;
		}
		if(this.data.size()>0){
			tipsText.setText("您有"+this.data.size()+"个关注的商品");
		}else {
			tipsText.setText("您暂时没有关注哦！");
		}
	}

	private Handler getHandler(final PullToRefreshListView lv,
			final BaseAdapter adapter, final TextView more,
			final ProgressBar progress, final int pageSize) {
		return new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what >= 0) {
					handleData(msg.what, msg.obj, msg.arg1);

					// A page shorter than pageSize means the end was reached: 4 rows gives FULL
					// and 10 gives MORE. A larger count matches neither branch, so the tag stays
					// and the adapter is not notified.
					if (msg.what < pageSize) {
						lv.setTag(UIHelper.LISTVIEW_DATA_FULL); // 设置listview数据状态 -- 全部加载完毕
						adapter.notifyDataSetChanged();
						more.setText(R.string.load_full);
					} else if (msg.what == pageSize) {
						lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
						adapter.notifyDataSetChanged();
						more.setText(R.string.load_more);
					}
				} else if (msg.what == -1) {
					// 加载出错
					lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
					more.setText(R.string.load_error);
				}

				// Runs after the branches above, so an empty adapter always ends in the EMPTY
				// state and text.
				if (adapter.getCount() == 0) {
					lv.setTag(UIHelper.LISTVIEW_DATA_EMPTY); // 设置listview数据状态 -- 数据为空
					more.setText(R.string.load_empty);
				}
				progress.setVisibility(ProgressBar.GONE);
				mHeadProgress.setVisibility(ProgressBar.GONE);
				// Only a pull refresh stamps the header time and scrolls to the top. A scroll load
				// keeps the position, and INIT touches neither.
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
		// A child finishing with 200 makes this screen return 201 with an Intent for UserActivity,
		// set on the parent activity when there is one, and then close.
		if (resultCode == 200) {
			Intent intent = new Intent(this, UserActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("", "");
			intent.putExtras(bundle);
			if (this.getParent() == null) {
				setResult(201, intent);
			} else {
				this.getParent().setResult(201, intent);
			}
			this.finish();
		}
	}

}
