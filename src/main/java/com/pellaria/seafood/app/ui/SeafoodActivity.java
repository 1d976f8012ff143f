/*
 * Shows a pull-to-refresh list of seafood entries loaded page by page from SeafoodService, with
 * three popup menus: one filters by place, one filters by type and one sets the sort order. Every
 * menu choice, pull gesture or scroll to the footer calls loadData. loadData runs the service call
 * on a new thread and posts the result to lvHandler on the main thread. The handler merges rows
 * into the shared data list through handleData. It then sets the list view's tag to a data state
 * that the scroll listener checks before asking for the next page. paramMap holds the current
 * filter and sort keys and is read by every later request.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.adapter.ListViewSeafoodAdapter;
import com.pellaria.seafood.app.bean.SeafoodBean;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.SeafoodService;
import com.pellaria.seafood.app.widget.PopuItem;
import com.pellaria.seafood.app.widget.PopuJar;
import com.pellaria.seafood.app.widget.PullToRefreshListView;
import com.pellaria.seafood.server.entity.SeafoodCity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 海鲜列表页面
 */
public class SeafoodActivity extends BaseActivity {
	private static final String TAG = "SeafoodActivity";
	/**
	 * Backing list of the adapter. It is replaced on init and refresh and appended to on scroll
	 * loads, and its size drives the next page index.
	 */
	private List<SeafoodCity> data = new ArrayList<SeafoodCity>();
	/**
	 * Query parameters sent with every page request. The popup menus add or remove keys, and
	 * loadData fills in keys from the launching Intent.
	 */
	private Map<String,Object> paramMap = new HashMap<String,Object>();
	
	private PullToRefreshListView listView;
	private ListViewSeafoodAdapter lvAdapter;
	
	private View lvFooter;
	private TextView lvFootMore;
	private ProgressBar lvFootProgress;
	/**
	 * Created at the end of initView. The worker thread in loadData posts to it, so it must exist
	 * before the first load is started.
	 */
	private Handler lvHandler;
	
	/**
	 * Header spinner that each load shows when it starts and the handler hides when the result is
	 * processed.
	 */
	private ProgressBar mHeadProgress;
	
	private SeafoodService seafoodService= new SeafoodService();
	
	private AppContext appContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seafood);
		appContext=(AppContext)this.getApplication();
		this.initFrameButton();
		this.initView();
		// Must run after initView, because loadData uses mHeadProgress and lvHandler, which are
		// both set there.
		this.loadData(0, UIHelper.LISTVIEW_ACTION_INIT);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.v(TAG, "onStart()");
	}
	
	/**
	 * @Title: initFrameButton 
	 * @Description: 初始化按钮操作
	 * @return void
	 */
	private void initFrameButton(){
		//返回按钮
		ImageView imBtnReturn = (ImageView) this.findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				SeafoodActivity.this.finish();
			}
		});
		
		//地区筛选
		final Button storeBtnArea = (Button) this.findViewById(R.id.seafood_btn_area);
		// Each popup is built once. Choosing an item re-enables the button, updates paramMap and
		// reloads from page 0.
		final PopuJar storePopu = new PopuJar(this,1);
		storePopu.addPopuItem(new PopuItem(1, "全部", null));
		storePopu.addPopuItem(new PopuItem(2, "葫芦岛", null)); 
		storePopu.addPopuItem(new PopuItem(3, "兴城", null)); 
		storePopu.addPopuItem(new PopuItem(4, "绥中", null)); 
		storePopu.addPopuItem(new PopuItem(5, "其它", null)); 
		storePopu.setOnPopuItemClickListener(new PopuJar.OnPopuItemClickListener() { 
            public void onItemClick(PopuJar source, int pos, int actionId) {
            	storeBtnArea.setEnabled(true);
                PopuItem popuItem = storePopu.getPopuItem(pos);
                // Action id 1 is the first item and clears the place filter. Any other item sends
                // its own title as the place value.
                if(popuItem.getActionId()==1){
					if(paramMap.containsKey("seafoodPlace"))
						paramMap.remove("seafoodPlace");
                }
                else {
					paramMap.put("seafoodPlace", popuItem.getTitle()); 
                }
				loadData(0, UIHelper.LISTVIEW_ACTION_REFRESH);
            } 
        });
		storePopu.setOnDismissListener(new PopuJar.OnDismissListener() {			
			public void onDismiss() {
				storeBtnArea.setEnabled(true);
			}
		});		
		storeBtnArea.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The button stays disabled while its popup is open, so a second tap cannot show
				// it twice. Both the item click and the dismiss listener enable it again.
				storeBtnArea.setEnabled(false);
				storePopu.show(arg0);
			}
		});

		//海鲜分类
		final Button typeBtnArea = (Button) this.findViewById(R.id.seafood_btn_type);
		final PopuJar typePopu = new PopuJar(this,1);
		typePopu.addPopuItem(new PopuItem(1, "全部", null));
		typePopu.addPopuItem(new PopuItem(2, "鱼类", null)); 
		typePopu.addPopuItem(new PopuItem(3, "蟹类", null)); 
		typePopu.addPopuItem(new PopuItem(4, "虾类", null)); 
		typePopu.addPopuItem(new PopuItem(5, "贝类", null)); 
		typePopu.addPopuItem(new PopuItem(6, "头足类", null)); 
		typePopu.addPopuItem(new PopuItem(7, "藻类", null)); 
		typePopu.setOnPopuItemClickListener(new PopuJar.OnPopuItemClickListener() { 
            public void onItemClick(PopuJar source, int pos, int actionId) {
            	typeBtnArea.setEnabled(true);
                PopuItem popuItem = typePopu.getPopuItem(pos);
                // The first item removes both type keys. loadData puts an Intent-supplied type
                // back whenever the key is absent, so that value returns on the next request.
                if(popuItem.getActionId()==1){
					if(paramMap.containsKey("seafoodType"))
						paramMap.remove("seafoodType");
					if(paramMap.containsKey("seafoodStoretype"))
						paramMap.remove("seafoodStoretype");
                }
                else {
					// Other items map their action id to a type value through
					// SeafoodService.convertType.
					paramMap.put("seafoodType", SeafoodService.convertType(popuItem.getActionId())); 
                }
				loadData(0, UIHelper.LISTVIEW_ACTION_REFRESH);
            } 
        });
		typePopu.setOnDismissListener(new PopuJar.OnDismissListener() {			
			public void onDismiss() {
				typeBtnArea.setEnabled(true);
			}
		});		
		typeBtnArea.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				typeBtnArea.setEnabled(false);
				typePopu.show(arg0);
			}
		});
		
		//切换排序按钮
		final Button frameBtnOrder = (Button) this.findViewById(R.id.seafood_btn_order);
		final PopuJar orderPopu = new PopuJar(this,1);
		orderPopu.addPopuItem(new PopuItem(1, "综合排序", null)); 
		orderPopu.addPopuItem(new PopuItem(2, "销量排序", null));
		orderPopu.addPopuItem(new PopuItem(3, "人气排序", null)); 
		orderPopu.setOnPopuItemClickListener(new PopuJar.OnPopuItemClickListener() { 
            public void onItemClick(PopuJar source, int pos, int actionId) {
            	frameBtnOrder.setEnabled(true);
                PopuItem popuItem = orderPopu.getPopuItem(pos);
                // The first item means default order and removes both sort keys. The other items
                // set a sort field from convertSort and always sort descending.
                if(popuItem.getActionId()==1){
					if(paramMap.containsKey("_sort"))
						paramMap.remove("_sort");
					if(paramMap.containsKey("_order"))
						paramMap.remove("_order");
                }
                else {
					paramMap.put("_sort", SeafoodService.convertSort(popuItem.getActionId()));
					paramMap.put("_order", "desc");
                }
				loadData(0, UIHelper.LISTVIEW_ACTION_REFRESH);
            } 
        });		
		orderPopu.setOnDismissListener(new PopuJar.OnDismissListener() {			
			public void onDismiss() {
				frameBtnOrder.setEnabled(true);
			}
		});		
		frameBtnOrder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				frameBtnOrder.setEnabled(false);
				orderPopu.show(arg0);
			}
		});
	}
	
	/**
	 * @Title: initView 
	 * @Description: 初始化视图View
	 * @return void
	 */
	private void initView(){
		listView=(PullToRefreshListView)findViewById(R.id.seafood_order_listview);
		// The adapter wraps the same data list, so changes made by handleData appear after
		// notifyDataSetChanged.
		lvAdapter=new ListViewSeafoodAdapter(this, data,R.layout.seafood_context_items);
		lvFooter=getLayoutInflater().inflate(R.layout.pull_listview_footer, null);
		lvFootMore=(TextView)lvFooter.findViewById(R.id.listview_foot_more);
		lvFootProgress=(ProgressBar)lvFooter.findViewById(R.id.listview_foot_progress);
		mHeadProgress = (ProgressBar) this.findViewById(R.id.seafood_head_progress);
		// The footer shows load status text and a spinner while the next page is fetched.
		listView.addFooterView(lvFooter);
		listView.setAdapter(lvAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Position 0 and the footer are ignored. The row's SeafoodCity is read from the
				// tag on the item view itself or on its name TextView.
				if(position == 0 || view == lvFooter) return;
				SeafoodCity entity = null;
				if(view instanceof TextView){
					entity = (SeafoodCity)view.getTag();
				}else{
					TextView tv=(TextView)view.findViewById(R.id.list_item_name);
					entity = (SeafoodCity)tv.getTag();
				}
				if(entity == null) return;
				//跳转到详情页面
				UIHelper.redirect(SeafoodActivity.this,SeafoodDetailActivity.class,getParent(),1,"id",entity.getId());
				
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwards the event so the pull-to-refresh header keeps tracking the scroll
				// state.
				listView.onScrollStateChanged(view, scrollState);
				
				if(data.isEmpty()) return;
				
				boolean scrollEnd = false;
				try {
					// The list counts as scrolled to the end when the footer is the last visible
					// position. Any exception from the lookup is treated as not at the end.
					if(view.getPositionForView(lvFooter) == view.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
					scrollEnd = false;
				}
				
				// The tag works as a small state machine. Only LISTVIEW_DATA_MORE allows a new
				// page, and switching at once to LOADING blocks repeat requests until the handler
				// sets a new state.
				int lvDataState = StringUtils.toInt(listView.getTag());
				if(scrollEnd && lvDataState == UIHelper.LISTVIEW_DATA_MORE){
					listView.setTag(UIHelper.LISTVIEW_DATA_LOADING);
					lvFootMore.setText(R.string.load_ing);
					lvFootProgress.setVisibility(View.VISIBLE);
					//当前pageIndex
					int pageIndex = data.size() /10;					
					loadData(pageIndex,UIHelper.LISTVIEW_ACTION_SCROLL);
				}
			}
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			public void onRefresh() {
				loadData(0,UIHelper.LISTVIEW_ACTION_REFRESH);
			}
		});
		
		// The page size 10 passed here must match the divisor used for the page index in the
		// scroll listener.
		lvHandler = this.getHandler(listView,lvAdapter,lvFootMore,lvFootProgress,10);
	}	
	
	/**
	 * @Title: loadData 
	 * @Description: 加载数据
	 * @param pageIndex
	 * @param action  数据的操作类型：初始化，刷新，加载更多
	 * @return void
	 */
	private void loadData(final int pageIndex,final int action){
		mHeadProgress.setVisibility(ProgressBar.VISIBLE);
		new Thread(){
			public void run() {
				Message msg = new Message();
				boolean isRefresh = false;
				// Init and refresh both ask the service with isRefresh true, while scroll loads
				// pass false.
				if(action == UIHelper.LISTVIEW_ACTION_REFRESH || 
						action == UIHelper.LISTVIEW_ACTION_INIT)
					isRefresh = true;
				try {					
					//取得分类值
                    String seafoodType=SeafoodActivity.this.getIntent().getStringExtra("seafoodType");
                    String seafoodStoretype=SeafoodActivity.this.getIntent().getStringExtra("seafoodStoretype");
                    String s=SeafoodActivity.this.getIntent().getStringExtra("s");
                    
                    if(!paramMap.containsKey("seafoodType") && !StringUtils.isEmpty(seafoodType))
                    	paramMap.put("seafoodType", seafoodType);
                    if(!paramMap.containsKey("seafoodStoretype") && !StringUtils.isEmpty(seafoodStoretype))
                    	paramMap.put("seafoodStoretype", seafoodStoretype);
                    if(!StringUtils.isEmpty(s))
                    	paramMap.put("s", s);
                    
					SeafoodBean pageList = seafoodService.getPage(pageIndex,isRefresh,paramMap);		
					// what carries the row count, or -1 on failure. arg1 carries the action, which
					// decides whether rows replace or extend the list.
					msg.what = pageList.getData().size();
					msg.obj = pageList;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = AppException.network(e);
				}
				msg.arg1 = action;
				// Hands the result to the main thread, where the views and the data list are
				// changed.
				lvHandler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Replaces data on init or refresh and merges it on scroll, and the what argument is not read.
	 * obj must be a SeafoodBean; the handler calls this only when what is not negative. The merge
	 * checks each new row's id against every listed row and skips matches, so a repeated page adds
	 * nothing.
	 */
	private void handleData(int what,Object obj,int action){
		SeafoodBean slist = (SeafoodBean)obj;
		switch (action) {
		case UIHelper.LISTVIEW_ACTION_INIT:
		case UIHelper.LISTVIEW_ACTION_REFRESH:
			data.clear();
			data.addAll(slist.getData());
			break;
		case UIHelper.LISTVIEW_ACTION_SCROLL:
			if(data.size() > 0){
				for(SeafoodCity seafoodCity1 : slist.getData()){
					boolean exists = false;
					for(SeafoodCity seafoodCity2 : data){
						if(seafoodCity1.getId() == seafoodCity2.getId()){
							exists = true;
							break;
						}
					}
					if(!exists) data.add(seafoodCity1);
				}
			}else{
				data.addAll(slist.getData());
			}
			break;
		}
	}
	
	private Handler getHandler(final PullToRefreshListView lv,final BaseAdapter adapter,final TextView more,final ProgressBar progress,final int pageSize){
		return new Handler(){
			public void handleMessage(Message msg)  {				
				
				// A count below pageSize marks the list full, and exactly pageSize means more may
				// exist. For example, 7 rows give full and 10 give more. The adapter is notified
				// only in these two branches.
				if(msg.what >= 0){
					handleData(msg.what, msg.obj, msg.arg1);
					if(msg.what < pageSize){
						lv.setTag(UIHelper.LISTVIEW_DATA_FULL);
						adapter.notifyDataSetChanged();
						more.setText(R.string.load_full);
					}else if(msg.what == pageSize){
						lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
						adapter.notifyDataSetChanged();
						more.setText(R.string.load_more);
					}
				}else if(msg.what == -1){
					//异常
					lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
					more.setText(R.string.load_error);
				}				
				// Runs after either branch. When the adapter reports no rows, the empty state
				// overrides the previous one, whether the load failed or returned nothing.
				if(adapter.getCount()==0){
					lv.setTag(UIHelper.LISTVIEW_DATA_EMPTY);
					more.setText(R.string.load_empty);
				}				
				progress.setVisibility(View.GONE);				
				mHeadProgress.setVisibility(ProgressBar.GONE);			
				
				// A refresh closes the pull header with a last-updated time and jumps to the top.
				// A scroll load only closes it and keeps the current selection.
				if(msg.arg1==UIHelper.LISTVIEW_ACTION_REFRESH){
					lv.onRefreshComplete(getString(R.string.pull_to_refresh_update)+new Date().toLocaleString());
					lv.setSelection(0);
				}else if(msg.arg1==UIHelper.LISTVIEW_ACTION_SCROLL){
					lv.onRefreshComplete();
					lv.setSelection(lv.getSelectedItemPosition());
				}				
			}
		};
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Result code 200 from a started screen makes this one finish. It passes 201 to the parent
		// activity when hosted in one, otherwise to its own caller.
		if (resultCode == 200) {
			Intent mIntent = new Intent(this, MainActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("", "");
			mIntent.putExtras(mBundle);	
			if (getParent() == null) {
				setResult(201, mIntent);
			}
			else {
				getParent().setResult(201, mIntent);
			}
			finish();
		}
	}
	
}
