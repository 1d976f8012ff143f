/*
 * Shows the signed-in user's shopping cart as a paged pull-to-refresh list, where items can be
 * selected and totalled, then deleted or passed to BookActivity for booking. Loads run on
 * background threads. Each posts a Message whose what is the item count or -1 and whose arg1 is
 * the load action. lvHandler merges the page into data, sets the list's tag to a load state and
 * updates the footer. The adapter keeps the unchecked carts, and the selection count, total and
 * submission all walk data skipping those entries.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.adapter.ListViewCartAdapter;
import com.pellaria.seafood.app.bean.CartBean;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.CartService;
import com.pellaria.seafood.app.ui.listener.OnTabAactivityResultListener;
import com.pellaria.seafood.app.widget.PullToRefreshListView;
import com.pellaria.seafood.server.entity.Cart;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the tab-result listener so a result delivered through onTabActivityResult can trigger
 * the first cart load.
 */
public class CartActivity extends BaseActivity implements OnTabAactivityResultListener {
	
	private static final String TAG = "CartActivity";
	private LinearLayout tipsLayout;//提示布局
	private TextView tipsText;//提示文字
	private PullToRefreshListView listView;//下拉刷新列表
	private ListViewCartAdapter lvAdapter;//适配器
	private LinearLayout contextLayout;//商品清单布局
	private LinearLayout contextLayoutNlogin;//商品清单布局(未登录)
	private LinearLayout footerLayout;//尾部布局
	private ProgressBar lvFootProgress;//底部进度条
	private ProgressBar mHeadProgress;//头部progress
	private TextView lvFootMore;//进度条文字
	private TextView allNumText;//合计价格
	private Button orderBtn;//结算按钮
	private Button orderButton;//跳转订单按钮
	private Button deleteButton;//删除按钮
	private View lvFooter;//底部视图
    private Handler lvHandler;//下拉刷新信息提示
    private TextView editHeadText;//编辑按钮
    private TextView overheadText;//完成编辑按钮
    
    /**
     * Loaded cart items across all fetched pages; mutated in place by handleData, never
     * reassigned, and the basis for counts, totals and submission.
     */
    private List<Cart> data=new ArrayList<Cart>();
    private CartService cartService=new CartService();
    /**
     * Query parameters for CartService.getPage; loadData overwrites userId with the current login
     * uid before each fetch.
     */
    private Map<String,Object> paramMap=new HashMap<String,Object>();
	
    private AppContext appContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart);
		appContext=(AppContext) getApplication();
		initView();
		// Logged-in users get the list, footer and first page; otherwise only the head spinner is
		// hidden and a toast asks them to log in.
		if(appContext.isLogin()){
			contextLayoutNlogin.setVisibility(View.GONE);
			contextLayout.setVisibility(View.VISIBLE);
			footerLayout.setVisibility(View.VISIBLE);
			loadData(0,UIHelper.LISTVIEW_ACTION_INIT);
		}else{
			mHeadProgress.setVisibility(View.GONE);
			UIHelper.ToastMessage(this, R.string.msg_login_nologin);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.v(TAG, "onStart()");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onResume also follows onCreate, so each return to this screen reloads page 0 from
		// scratch when logged in.
		if(appContext.isLogin()){
			contextLayoutNlogin.setVisibility(View.GONE);
			contextLayout.setVisibility(View.VISIBLE);
			footerLayout.setVisibility(View.VISIBLE);
			loadData(0,UIHelper.LISTVIEW_ACTION_INIT);
		}else{
			mHeadProgress.setVisibility(View.GONE);
			UIHelper.ToastMessage(this, R.string.msg_login_nologin);
		}
	}
	
	//初始化控件
	private void initView(){
		listView= (PullToRefreshListView) findViewById(R.id.cart_listview);
        //实例化适配器
        lvAdapter=new ListViewCartAdapter(this,this ,data,R.layout.cart_context_items,listener);

        lvFooter=getLayoutInflater().inflate(R.layout.pull_listview_footer, null);
        
        lvFootMore= (TextView) lvFooter.findViewById(R.id.listview_foot_more);
        lvFootProgress= (ProgressBar) lvFooter.findViewById(R.id.listview_foot_progress);
        listView.addFooterView(lvFooter);//添加底部视图，必须在setAdapter之前

        orderButton=(Button) findViewById(R.id.cart_item_order_book);
        orderButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!appContext.isLogin()){
					UIHelper.ToastMessage(CartActivity.this, R.string.msg_login_nologin);
				}else{
					
					// null means some selected item's isMore is not 1; an empty list means nothing
					// is selected.
					ArrayList<Object> arrayList=checkSubmit();
					if(arrayList==null){
						UIHelper.ToastMessage(CartActivity.this, R.string.msg_cart_order_select_notmore);
					}else{
						if(arrayList.size()<=0){
							UIHelper.ToastMessage(CartActivity.this, R.string.msg_cart_order_select);
						}else{
							// The selected Cart objects are handed to BookActivity under the key
							// cartList.
							UIHelper.redirectListObject(v.getContext(), BookActivity.class, "cartList", arrayList);
						}
					}
				}
			}
		});
        
        deleteButton=(Button) findViewById(R.id.cart_item_order_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg) {
				// Delete applies the same checkSubmit rules as ordering, so a selection holding an
				// item whose isMore is not 1 is refused here too.
				ArrayList<Object> arrayList=checkSubmit();
				if(arrayList==null){
					UIHelper.ToastMessage(CartActivity.this, R.string.msg_cart_order_select_notmore);
				}else if(arrayList.size()<=0){
					UIHelper.ToastMessage(CartActivity.this, R.string.msg_cart_order_select);
				}else{
					deleteCart(arrayList);
				}
			}
		});
        
        Button imBtnLogin=(Button) findViewById(R.id.personal_click_for_login);
		imBtnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg) {
				UIHelper.redirect(CartActivity.this,LoginActivity.class,getParent(),1);
			}
		});
		
		editHeadText=(TextView) findViewById(R.id.cart_head_edit);//编辑按钮
		overheadText=(TextView) findViewById(R.id.cart_head_over);//完成编辑按钮
		editHeadText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Edit mode swaps the checkout button for the delete button; the done handler
				// below restores them.
				editHeadText.setVisibility(View.GONE);
				overheadText.setVisibility(View.VISIBLE);
				orderButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.VISIBLE);
			}
		});
		overheadText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				editHeadText.setVisibility(View.VISIBLE);
				overheadText.setVisibility(View.GONE);
				orderButton.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.GONE);
			}
		});
		
		
        //商品清单布局（已登录）
        contextLayout=(LinearLayout) findViewById(R.id.cart_context_login);
		//商品清单布局（未登录）
        contextLayoutNlogin=(LinearLayout) findViewById(R.id.cart_context_nlogin);
        //尾部布局（已登录）
        footerLayout=(LinearLayout) findViewById(R.id.cart_footer_login);
        //提示布局
        tipsLayout=(LinearLayout) findViewById(R.id.carr_order_tips);
        //提示文字
        tipsText=(TextView) findViewById(R.id.carr_order_tips_text);
        //所有商品的总合计价格
        allNumText=(TextView) findViewById(R.id.cart_item_all_number);
        //头部进度条
        this.mHeadProgress=(ProgressBar) findViewById(R.id.cart_head_progress);
        
        //点击事件
        listView.setAdapter(lvAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				// Position 0 and the footer row carry no cart item, so taps on them are ignored.
				if(position==0 || v == lvFooter) return;
				
				Cart entity=null;
				if(v instanceof TextView){
					entity = (Cart)v.getTag();
				}else{
					TextView tv=(TextView)v.findViewById(R.id.cart_item_name);
					entity=(Cart)tv.getTag();
				}
			}
		});
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwarded first so the pull-to-refresh list keeps its own scroll handling.
				listView.onScrollStateChanged(view, scrollState);
				
				if(data.isEmpty()) return;
				boolean scrollEnd = false;
	            try {
	                // The list counts as scrolled to the end when the footer is the last visible
	                // row; if getPositionForView throws, it is treated as not at the end.
	                if(view.getPositionForView(lvFooter) == view.getLastVisiblePosition())
	                    scrollEnd = true;
	            } catch (Exception e) {
	                scrollEnd = false;
	            }
	            
            	int lvDataState = StringUtils.toInt(listView.getTag());
	            // Only the MORE state starts a fetch; switching to LOADING at once keeps further
	            // scroll events from starting a second request before lvHandler sets a new state.
	            if(scrollEnd && lvDataState==UIHelper.LISTVIEW_DATA_MORE)
	            {
	            	listView.setTag(UIHelper.LISTVIEW_DATA_LOADING);
	                lvFootMore.setText(R.string.load_ing);
	                lvFootProgress.setVisibility(View.VISIBLE);
	                //当前pageIndex
	                int pageIndex = data.size() / 20;
	                // With 20 items per page, 40 loaded items give pageIndex 2, the third page; 45
	                // items also give 2.
	                loadData(pageIndex,UIHelper.LISTVIEW_ACTION_SCROLL);
	            }
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				listView.onScroll(view, firstVisibleItem, visibleItemCount,totalItemCount);
			}
		});
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				loadData(0, UIHelper.LISTVIEW_ACTION_REFRESH);
			}
		});
        // The page size 20 passed here must match the divisor used for pageIndex in the scroll
        // listener.
        lvHandler=this.getHandler(listView, lvAdapter, lvFootMore, lvFootProgress, 20);
	}
	
	
	//数据加载
	private void loadData(final int pageIndex, final int action){
		mHeadProgress.setVisibility(ProgressBar.VISIBLE);
		new Thread() {
            public void run() {
                Message msg = new Message();
                boolean isRefresh = false;
                // INIT and REFRESH pass isRefresh true to getPage; SCROLL passes false.
                if(action == UIHelper.LISTVIEW_ACTION_REFRESH || action == UIHelper.LISTVIEW_ACTION_INIT)
                	isRefresh = true;
                try {
                	Long uid = appContext.getLoginUid();
                	paramMap.put("userId", uid);
                    CartBean cartBean  = cartService.getPage(pageIndex, isRefresh,paramMap);
                    // what carries the returned item count, which lvHandler compares with the page
                    // size; -1 marks a failure, with obj holding the AppException.
                    msg.what = cartBean.getData().size();
                    msg.obj = cartBean;
                } catch (Exception e) {
                	e.printStackTrace();
                    msg.what = -1;
                    msg.obj = AppException.network(e);
                }
                // arg1 carries the action so the handler knows how to merge the page and how to
                // end the refresh.
                msg.arg1 = action;
                // lvHandler was created on the main thread in initView, so the message is handled
                // there and may touch views.
                lvHandler.sendMessage(msg);
            }
        }.start();
	}
	
	//处理数据
	private void handleData(int what, Object obj, int action){
		CartBean bean  = (CartBean)obj;
		switch (action) {
		case UIHelper.LISTVIEW_ACTION_INIT://初始化加载数据
		case UIHelper.LISTVIEW_ACTION_REFRESH://刷新数据
			// INIT and REFRESH replace the whole list with the returned page.
			data.clear();//清空原数据
			data.addAll(bean.getData());
			break;
		case UIHelper.LISTVIEW_ACTION_SCROLL://加载更多数据
			// A further page is appended, skipping items whose getId() equals one already loaded,
			// so a page overlapping earlier ones adds no duplicates.
			if(data.size()>0){
				for(Cart cart1 : bean.getData()){
					boolean exists = false;
					for(Cart cart2 : data){
						if(cart1.getId() == cart2.getId()){
							exists = true;
							break;
						}
					}
					if(!exists) data.add(cart1);
				}
			}else{
				data.addAll(bean.getData());
			}
			break;
		}
		//展示底部赋值数据
		initFlooter(bean);
		
		// The tip counts all loaded items, checked or not.
		if(data.size()>0){
			tipsText.setText("您的购物车有"+data.size()+"个商品");
		}else{
			tipsText.setText("您的购物车还有没商品哦！");
		}
	}
	
	//下拉刷新视图赋值更新
    private Handler getHandler(final PullToRefreshListView lv, final BaseAdapter adapter, final TextView more, final ProgressBar progress, final int pageSize){
        return new Handler()
        {
            public void handleMessage(Message msg) {
            	// Non-negative what is a successful fetch: fewer than 20 items means the last page
            	// was reached (FULL), exactly 20 means more may follow (MORE).
            	if(msg.what >=0){
            		handleData(msg.what,msg.obj,msg.arg1);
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
            		// After a failure the state goes back to MORE, so the next scroll to the
            		// footer retries the same page.
            		lv.setTag(UIHelper.LISTVIEW_DATA_MORE);
                    more.setText(R.string.load_error);
                }
            	// An empty adapter overrides the states above with EMPTY.
            	if(adapter.getCount()==0){
            		lv.setTag(UIHelper.LISTVIEW_DATA_EMPTY);
                    more.setText(R.string.load_empty);
            	}
            	// Both spinners are hidden for every result, success or failure.
            	progress.setVisibility(ProgressBar.GONE);
            	
            	mHeadProgress.setVisibility(ProgressBar.GONE);
            	// A pull refresh ends with an update-time label and scrolls to the top; a scroll
            	// load only ends the refresh state.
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
    
    //删除操作
    private void deleteCart(final ArrayList<Object> arrayList){
    	// Created on the calling thread, which is the main thread when reached from the delete
    	// button.
    	final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                // On success page 0 is reloaded with INIT, which clears data, instead of removing
                // rows locally.
                if (msg.what == 1) {
                    loadData(0, UIHelper.LISTVIEW_ACTION_INIT);
                    UIHelper.ToastMessage(CartActivity.this, R.string.msg_delete_success);
                } else if(msg.what == -1){
                    ((AppException)msg.obj).makeToast(CartActivity.this);
                }
            }
        };
        new Thread(){
            public void run() {
                Message msg =new Message();
                try {
                	List<Long> ids=new ArrayList<Long>();
                	for(Object obj:arrayList){
                		// Each element is a Cart taken from data by checkSubmit; only its id is
                		// sent.
                		ids.add(((Cart)obj).getId());
                	}
                	cartService.deleteCart(ids);
                    msg.what = 1;
                    msg.obj =ids;//返回数据到handler，用于操作
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = AppException.network(e);
                }
                handler.sendMessage(msg);
            }
        }.start();
    }
	
	@Override
    public void onBackPressed() {
        // The first press shows a tip and records the time; a second press within waitTime of it
        // finishes the activity.
        long currentTime = System.currentTimeMillis();
        if ((System.currentTimeMillis() - touchTime) >= waitTime) {
            UIHelper.ToastMessage(this, R.string.msg_back_tips);
            touchTime = currentTime;
        } else {
        	super.finish();
        }
    }
	
	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 is acted on; it repeats the login check and first load done in
        // onCreate.
        if(resultCode == 100){
        	if(appContext.isLogin()){
        		contextLayoutNlogin.setVisibility(View.GONE);
        		contextLayout.setVisibility(View.VISIBLE);
        		footerLayout.setVisibility(View.VISIBLE);
        		loadData(0,UIHelper.LISTVIEW_ACTION_INIT);
        	}else{
        		mHeadProgress.setVisibility(View.GONE);
        		UIHelper.ToastMessage(this, R.string.msg_login_nologin);
        	}
        }
	}
	
	//初始化底部信息(需要在数据加载完成之后更改)
	private void initFlooter(CartBean bean){
		//订单提交按钮
        orderBtn=(Button) findViewById(R.id.cart_item_order_book);
        // orderBtn is assigned just above, before updateSubmit writes its label; it refers to the
        // same view as orderButton.
        listener.updateSubmit();//显示选中数量
        Double allNum=0d;//合计价格
        for(Cart c:data){
        	// Total over the checked items of every loaded page, e.g. 2 × 35.0 + 1 × 12.5 = 82.5.
        	if(!lvAdapter.getUnchecked().contains(c))
        		allNum=allNum+c.getItemNum()*c.getSeafoodCity().getOutPrice();
        }
        this.allNumText.setText(""+allNum);//显示合计价格
        
        //全选按钮
        CheckBox checkBox=(CheckBox) findViewById(R.id.cart_item_all_checkBox);
        // The listener is set again on each load, and setOnClickListener replaces the previous
        // one, so only one handler runs.
        checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox c= (CheckBox)v;
				checkBoxALL(c.isChecked());
			}
		});
	}
	
	//checkBox listener
    private ListViewCartAdapter.ListViewCartAdapterListener listener=new ListViewCartAdapter.ListViewCartAdapterListener() {
		
		@Override
		public void updateSubmit() {
			// Counts items absent from the adapter's unchecked set; e.g. 5 loaded with 2 unchecked
			// shows 去结算(3).
			int num=0;//选中数量
			// Every loaded item counts, rows scrolled out of view included.
			for (Cart cart : data) {
                if(!lvAdapter.getUnchecked().contains(cart)){
                	num++;
                }
            }
			orderBtn.setText("去结算("+num+")");//显示选中数量
		}
	};

    //全选或者全不选
    private void checkBoxALL(boolean flag){
   	 	// Select-all with items 3 × 10.0 and 1 × 20.0 gives a total of 50.0 and 去结算(2), while
   	 	// clearing all leaves both at 0.
   	 	Double count=0d;
        int num=0;//选中数量
        // The attached rows are changed here; rows scrolled out of view take the state the adapter
        // keeps when they are bound again.
        for (int i = 0; i < listView.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) listView.getChildAt(i);
            CheckBox checkBox =(CheckBox) linearLayout.findViewById(R.id.cart_item_checkBox);
            
            // A child without cart_item_checkBox is skipped by this null check.
            if(checkBox!=null){
	            checkBox.setChecked(flag);//设置所有选中状态
            }
      }
      // Every loaded item counts, rows scrolled out of view included.
      for (Cart cart : data) {
	            // Selecting removes each item from the unchecked set and adds it to count and
	            // total; clearing adds every item to the set.
	            if(flag){
	            	lvAdapter.getUnchecked().remove(cart);
	            	num++;
	            	count=count+cart.getItemNum()*cart.getSeafoodCity().getOutPrice();
	            }else{
	            	lvAdapter.getUnchecked().add(cart);
	            }
      }
      allNumText.setText(""+count);//显示合计价格
      orderBtn.setText("去结算("+num+")");//显示选中数量
   }

    //收集选中的商品，选中商品的isMore不为1时返回null
    private ArrayList<Object> checkSubmit(){
    	ArrayList<Object> arrayList=new ArrayList<Object>();
    	// Every loaded item is inspected, so selected items scrolled out of view are submitted too.
    	for (Cart cart : data) {
            // Items absent from the unchecked set are the selected ones.
            if(!lvAdapter.getUnchecked().contains(cart)){
            	arrayList.add(cart);
            	// One selected item with isMore null or other than 1 rejects the whole selection;
            	// e.g. two selected items with isMore 1 and 0 give null, while both at 1 give a
            	// list of two.
            	if(cart.getSeafoodCity().getIsMore()==null || cart.getSeafoodCity().getIsMore()!=1){
            		return null;
            	}
            }
		}
    	// Empty when nothing is selected, which both callers report with a different message than
    	// null.
    	return arrayList;
    }
    
}
