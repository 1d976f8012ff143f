/*
 * Lists the logged-in user's delivery addresses in a pull-to-refresh list, ten per page, and lets
 * the user add an address through a dialog or delete the checked ones. Every load, add and delete
 * runs on a new background thread and posts a Message to a Handler built on the main thread: what
 * is the page's row count (or 1 for add/delete success), -1 on failure; obj carries the bean or an
 * AppException; arg1 carries the load action. The list view's tag holds the paging state (MORE,
 * LOADING, FULL, EMPTY), which the handler writes and the scroll listener reads to decide whether
 * to fetch the next page. The data list is shared with the adapter and is changed only in
 * handleData on the main thread.
 */
package com.pellaria.seafood.app.ui;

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
import com.pellaria.seafood.app.adapter.ListViewAddressAdapter;
import com.pellaria.seafood.app.bean.AddressBean;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.AddressService;
import com.pellaria.seafood.app.widget.AddressAddDialog;
import com.pellaria.seafood.app.widget.PullToRefreshListView;
import com.pellaria.seafood.server.entity.Address;
import com.pellaria.seafood.server.entity.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressActivity extends BaseActivity{
	
	private final static String TAG = "AddressActivity";
	private ListViewAddressAdapter 	lvAdapter;
	/**
	 * Same list instance the adapter displays; it must be mutated in place, never replaced, or the
	 * adapter would keep showing the old list.
	 */
	private List<Address> 			data = new ArrayList<Address>();
	private PullToRefreshListView 	listView;
	private ProgressBar 	mHeadProgress;
	private View 					lvFooter;
	private TextView 				lvFootMore,deleteBtn;
	private Button addBtn;
	private ProgressBar 			lvFootProgress;
	private TextView tipsText;
	private LinearLayout tipsLayout;
	private AppContext appContext;
	private Handler 				lvHandler;
	private AddressService addressService = new AddressService();
	/**
	 * One map reused by every load; userId is put into it again before each page request.
	 */
	private Map<String,Object> paramMap = new HashMap<String,Object>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address);
		appContext=(AppContext)getApplication();
		initFrameButton();
		initView();
		// Must follow initView, because loadData uses mHeadProgress and lvHandler.
		loadData(0, UIHelper.LISTVIEW_ACTION_INIT);
	}
	
	@Override
	public void onStart(){
		super.onStart();
		Log.v(TAG, "onStart()");
	}
	
	//初始化头部按钮
	private void initFrameButton(){
		
		ImageView imBtnReturn = (ImageView)this.findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		this.deleteBtn = (TextView)this.findViewById(R.id.address_item_delete);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty selection only shows a toast, with no server call.
				List<Long> ids =checkSubmit();
				if(ids.size()<1){
					UIHelper.ToastMessage(AddressActivity.this, R.string.msg_address_select);
				}else{
					deleteAddress(ids);
				}
			}
		});	
		
		this.addBtn = (Button)this.findViewById(R.id.address_item_add);
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog callback builds the new address with the logged-in user's id and
				// sends it to add, which reloads the list on success.
				AddressAddDialog dialog = new AddressAddDialog(v.getContext(), "新建收货地址",new AddressAddDialog.OnDialogListener() {
					@Override
					public void back(String name, String userName, String phone,String txt) {
						Address address = new Address();
						User user = appContext.getLoginInfo();
						address.setAddressName(name);
						address.setAddressUser(userName);
						address.setAddressPhone(phone);
						address.setAddressText(txt);
						address.setUserId(user.getId());
						add(address);
					}
				});
				dialog.show();
			}
		});
		
	}
	
	//初始化视图控件
	private void initView(){
		
		this.listView = (PullToRefreshListView)findViewById(R.id.address_items_listview);
		this.lvAdapter = new ListViewAddressAdapter(this,data,R.layout.address_context_items);
		this.lvFooter = getLayoutInflater().inflate(R.layout.pull_listview_footer,null);
		this.lvFootMore = (TextView)lvFooter.findViewById(R.id.listview_foot_more);
		this.lvFootProgress = (ProgressBar)lvFooter.findViewById(R.id.listview_foot_progress);
		this.listView.addFooterView(lvFooter);
		this.mHeadProgress = (ProgressBar)findViewById(R.id.address_head_progress);
		this.tipsText = (TextView)findViewById(R.id.address_tips_text);
		this.tipsLayout = (LinearLayout)findViewById(R.id.address_tips);
		this.listView.setAdapter(lvAdapter);
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				//点击头部，底部栏无效
				if(position == 0 || view == lvFooter) return;
				
				Address entity = null;
				//判断是否是TextView
				if(view instanceof TextView){
					entity = (Address)view.getTag();
				}else{
					TextView tv = (TextView)view.findViewById(R.id.address_item_name);
					entity = (Address)tv.getTag();
				}
			}
			
		});
		this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			//滚动状态改变时调用  
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwarded so the pull-to-refresh list still sees scroll-state changes while this
				// listener is installed.
				listView.onScrollStateChanged(view, scrollState);
	            if(data.isEmpty()) return; 
								
	            //判断视图是否到了最后1个索引位置
	            boolean scrollEnd = false;
	            // The footer being the last visible position means the user reached the end; any
	            // exception here counts as not at the end.
	            try {
	                if(view.getPositionForView(lvFooter) == view.getLastVisiblePosition())
	                	scrollEnd = true;
	            } catch (Exception e) {
	            	scrollEnd = false;
	            }
	            
	            // Tag value written by the handler; only MORE allows a next-page fetch.
	            int lvDataState = StringUtils.toInt(listView.getTag());
	            if(scrollEnd && lvDataState == UIHelper.LISTVIEW_DATA_MORE) {
					// Marking the list LOADING first stops further scroll events from starting a
					// second fetch before this one returns.
					listView.setTag(UIHelper.LISTVIEW_DATA_LOADING);
					lvFootMore.setText(R.string.load_ing);
					lvFootProgress.setVisibility(View.VISIBLE);
	            	// Next page number from rows already held, e.g. 10 rows gives page 1 and 20
	            	// rows gives page 2; a repeated page from a non-multiple count is filtered by
	            	// the id check in handleData.
	            	int pageIndex = data.size()/10;
	            	loadData(pageIndex,UIHelper.LISTVIEW_ACTION_SCROLL);
	            } 
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
		this.listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			public void onRefresh() {
				loadData(0,UIHelper.LISTVIEW_ACTION_REFRESH);
			}
		});
		// Created on the main thread so handleMessage runs there; the page size of 10 must match
		// the divisor used for pageIndex.
		this.lvHandler = this.getHandler(listView, lvAdapter, lvFootMore, lvFootProgress, 10);
		
	}

	private void loadData(final int pageIndex,final int action) {
		mHeadProgress.setVisibility(ProgressBar.VISIBLE);
		new Thread(){
			public void run() {
				Message msg = new Message();
				// INIT and REFRESH both pass isRefresh true to getPage; only SCROLL passes false.
				boolean isRefresh =false;
				if(action== UIHelper.LISTVIEW_ACTION_REFRESH 
						|| action== UIHelper.LISTVIEW_ACTION_INIT){
					isRefresh =true;
				}
				try {
					Long uid = appContext.getLoginUid();
					paramMap.put("userId", uid);
					AddressBean bean =addressService.getPage(pageIndex,isRefresh,paramMap);
					// The row count of this page goes in what, so the handler can tell a full page
					// (10) from a last page and from the -1 failure code.
					msg.what =bean.getData().size();
					msg.obj = bean;
				}catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = AppException.network(e);
				} 

				// Set on both paths so the handler knows which action finished even after an
				// error.
				msg.arg1 = action;
				lvHandler.sendMessage(msg);
			}
		}.start();
	}
	
	private void handleData(int what,Object obj,int action){
		// Only reached when what is 0 or more, so obj is always the AddressBean here.
		AddressBean bean = (AddressBean)obj;
		switch(action){
		case UIHelper.LISTVIEW_ACTION_INIT:
		case UIHelper.LISTVIEW_ACTION_REFRESH:
			data.clear();//先清除原有数据
			data.addAll(bean.getData());
			break;
		case UIHelper.LISTVIEW_ACTION_SCROLL:
			
			// Adds only incoming addresses whose id matches none already listed, so a page fetched
			// twice does not show rows twice.
			if(data.size()>0){
				for(Address address : bean.getData()){
					boolean exists=false;
					for(Address address2 : data){
						if(address.getId() == address2.getId()){
							exists=true;
							break;
						}
					}
					if(!exists){
						data.add(address);
					}
				}
			}else{
				data.addAll(bean.getData());
			}
			
			break;
		}
		
		// The tip counts every row held so far, across all loaded pages.
		if(data.size()>0){
			tipsText.setText("您有"+data.size()+"条收货地址！");
		}else{
			tipsText.setText("您暂时没有收货地址哦！");
		}
	}
	
	/**
	 * listview加载处理
	 *
	 */
	private Handler getHandler(final PullToRefreshListView lv,
			final BaseAdapter adapter,
			final TextView more,
			final ProgressBar progress, 
			final int pageSize){
		return new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what >=0){
					handleData(msg.what, msg.obj, msg.arg1);
					
					// Fewer rows than a page means the server has no more, e.g. 7 rows sets FULL;
					// exactly 10 sets MORE so the next scroll to the footer fetches another page.
					if(msg.what<pageSize){
						lv.setTag(UIHelper.LISTVIEW_DATA_FULL);
						adapter.notifyDataSetChanged();
						more.setText(R.string.load_full);
					}else if(msg.what == pageSize){
						lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
						adapter.notifyDataSetChanged();
						more.setText(R.string.load_more);
					}
				}else if(msg.what == -1){
					//有异常--显示加载出错
					lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
					more.setText(R.string.load_error);
				}
				// Checked last so an empty list always ends in the EMPTY state, overriding FULL,
				// MORE or an error state set above.
				if(adapter.getCount()==0){
					lv.setTag(UIHelper.LISTVIEW_DATA_EMPTY);
					more.setText(R.string.load_empty);
				}
				progress.setVisibility(ProgressBar.GONE);
				mHeadProgress.setVisibility(ProgressBar.GONE);
				// A pull refresh closes the header with an update timestamp and jumps to the top;
				// a scroll load keeps the current position; INIT does neither.
				if(msg.arg1==UIHelper.LISTVIEW_ACTION_REFRESH){
					lv.onRefreshComplete(getString(R.string.pull_to_refresh_update)+new Date().toLocaleString());
					lv.setSelection(0);//回到第一行
				}else if(msg.arg1==UIHelper.LISTVIEW_ACTION_SCROLL){
					lv.onRefreshComplete();
					lv.setSelection(lv.getSelectedItemPosition());
				}
			}
		};
	}
	
	private void deleteAddress(final List<Long> ids){
		final Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				if(msg.what ==1){
					// A successful delete reloads from page 0 with INIT, replacing the list
					// instead of removing rows locally.
					loadData(0, UIHelper.LISTVIEW_ACTION_INIT);
					UIHelper.ToastMessage(AddressActivity.this, R.string.msg_delete_success);
				}
				else if(msg.what==-1){
					((AppException)msg.obj).makeToast(AddressActivity.this);
				}
			}
		};
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					//调用删除服务
					addressService.deleteAddress(ids);
					msg.what = 1;
					msg.obj = ids;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = AppException.network(e);
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * The checked set lives in the adapter, so addresses stay selected when their rows are
	 * recycled; iterating data yields ids in list order and only for addresses still loaded.
	 */
	private List<Long> checkSubmit(){
		List<Long> ids = new ArrayList<Long>();
		// 所有已勾选的地址，包括滚出屏幕的行
		for(Address address : data){
			if(lvAdapter.getChecked().contains(address)){
				ids.add(address.getId());
			}
		}
		return ids;
	}
	
	private void add(final Address address){
		final Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				if(msg.what ==1){
					UIHelper.ToastMessage(appContext, R.string.msg_address_add_success);
					// Reloads from page 0 so the new address appears with its server-side id.
					loadData(0, UIHelper.LISTVIEW_ACTION_INIT);
				}
				else if(msg.what==-1){
					((AppException)msg.obj).makeToast(appContext);
				}
			}
		};
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					addressService.addAddress(address);
					msg.what = 1;
					msg.obj = address;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = AppException.network(e);
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

}
