/*
 * Shows one seafood item's detail screen for the item whose id comes in the launching intent's
 * "id" extra, and lets the user add it to the cart or change its favorite state. onCreate looks up
 * the views, wires the buttons and quantity controls, and then starts three independent loads:
 * item detail, favorite state and comments. Each load runs a worker thread that posts one Message
 * to a Handler created on the UI thread. Code 1 means success, -1 carries an AppException, and the
 * handler then updates the views. The cart and favorite buttons start similar one-shot
 * worker/handler pairs. The isMore and urls fields are filled only after the detail load succeeds.
 */
package com.pellaria.seafood.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.adapter.ImagesAdapter;
import com.pellaria.seafood.app.adapter.SeafoodCommentListAdapter;
import com.pellaria.seafood.app.common.HostUtils;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.CartService;
import com.pellaria.seafood.app.service.CommentService;
import com.pellaria.seafood.app.service.FavoritesService;
import com.pellaria.seafood.app.service.SeafoodService;
import com.pellaria.seafood.server.entity.Attachment;
import com.pellaria.seafood.server.entity.Comment;
import com.pellaria.seafood.server.entity.EnumSeafoodStoreType;
import com.pellaria.seafood.server.entity.EnumSeafoodType;
import com.pellaria.seafood.server.entity.Favorites;
import com.pellaria.seafood.server.entity.SeafoodCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritesDetailActivity extends BaseActivity {
	
	private static final String TAG = "FavoritesDetailActivity";
	private ViewPager mViewPager;
	private AppContext appContext;
	private SeafoodService seafoodService = new SeafoodService();
	private CartService cartService = new CartService();
	private FavoritesService favoritesService = new FavoritesService();
	private CommentService commentService = new CommentService();
	private Map<String, Object> paramMap = new HashMap<String, Object>();
	private ProgressBar mProgressbar;
	private Handler mHandler;
	private TextView nameText;
	private TextView indexText ;
	private TextView priceText;
	private TextView descText;
	private TextView typeText;
	private TextView isMoreText;
	private TextView areaText;
	private TextView perCountText;
	private TextView userCountText;
	private TextView seafoodTips;
	private TextView seafoodPerson;
	private TextView seafoodMake;
	private TextView seafoodHotel;
	private LinearLayout hotelLayout;
	private EditText numText;
	private Button imBtnFaving;
	private Button imBtnFav;
	private LinearLayout viewPagerContainer;
	/**
	 * Image addresses built by initScrollLayout. The page listener reads its size, so it stays
	 * null until the seafood record has loaded.
	 */
	private List<String> urls;
	/**
	 * Stock flag copied from the loaded record. It stays null until the detail load succeeds, and
	 * the add-to-cart button only proceeds when it equals 1.
	 */
	private Short isMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The three loads started below run in parallel and their messages can arrive in any
		// order. Each handler touches only its own views, so no ordering between them is needed.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.seafood_detail);
		appContext = (AppContext) getApplication();
		
		// 初始化视图
		initView();
		
		// 初始化フレームボタン
		initFrameButton();
		
		// 初始化数量组件
		initNumberGroup();
		
		// 加载数据
		loadData();
		
		// 加载收藏
		favoritesLoad();
		
		// 加载评论
		commentLoad();
	}
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		// These lookups must come before the loads started in onCreate, because every load's
		// handler writes into these fields.
		mProgressbar = (ProgressBar) findViewById(R.id.seafood_detail_head_progress);
		nameText = (TextView) findViewById(R.id.item_title);
		priceText = (TextView) findViewById(R.id.item_price);
		descText = (TextView) findViewById(R.id.item_desc);
		typeText = (TextView) findViewById(R.id.item_storetype);
		isMoreText  = (TextView) findViewById(R.id.item_ismore);
		areaText = (TextView) findViewById(R.id.item_area);
		perCountText = (TextView) findViewById(R.id.comment_per_count);
		userCountText = (TextView) findViewById(R.id.comment_user_count);
		numText = (EditText) findViewById(R.id.item_buy_num);
		seafoodTips = (TextView) findViewById(R.id.item_tips);
		seafoodPerson = (TextView) findViewById(R.id.item_person);
		seafoodMake = (TextView) findViewById(R.id.item_make);
		seafoodHotel = (TextView) findViewById(R.id.item_hotel);
		hotelLayout = (LinearLayout) findViewById(R.id.item_hotel_layout);
	}
	
	/**
	 * Keeps the "current/total" label in step with the pager. The position is zero-based, so the
	 * third of five pictures shows 3/5.
	 */
	public class MyOnPageChangeListener  implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			indexText.setText(new StringBuilder().append(position + 1).append("/").append(urls.size()));
		}

	}

	/**
	 * 初始化footbar
	 */
	private void initFrameButton() {
		ImageView imBtnReturn = (ImageView) findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Button imBtnAddCart = (Button) findViewById(R.id.item_addcart);
		imBtnAddCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There are three outcomes. Not logged in gives a login toast. isMore equal to 1
				// sends the cart request. Anything else gives the not-in-stock toast, and that
				// includes a null isMore while the detail load is still running.
				if(!appContext.isLogin()){
					UIHelper.ToastMessage(FavoritesDetailActivity.this, R.string.msg_login_nologin);
				}else if(isMore != null && isMore.shortValue() == 1){
					cart();
				}else{
					UIHelper.ToastMessage(FavoritesDetailActivity.this, R.string.msg_cart_order_notmore);
				}
			}
		});
		
		// 购物车
		Button imBtnCart = (Button) findViewById(R.id.item_cart);
		imBtnCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FavoritesDetailActivity.this, FavoritesActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("", "");
				intent.putExtras(bundle);
				// getParent() is non-null when this activity is embedded in a parent activity. The
				// result code 200 must then be set on the parent, since only the parent's result
				// goes back to whoever started it.
				if (getParent() == null) {
					setResult(200, intent);
				} else {
					getParent().setResult(200, intent);
				}
				finish();
			}
		});
		
		// 取消收藏
		imBtnFaving = (Button) findViewById(R.id.item_faving);
		imBtnFaving.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteFavorites();
			}
		});
		
		// 加入收藏
		imBtnFav = (Button) findViewById(R.id.item_fav);
		imBtnFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!appContext.isLogin()){
					UIHelper.ToastMessage(FavoritesDetailActivity.this, R.string.msg_login_nologin);
				}else{
					addFavorites();
				}
			}
		});
		
		RelativeLayout imBtnCommnetMore = (RelativeLayout) findViewById(R.id.item_commnet_layout);
		imBtnCommnetMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing "id" extra reads as 0. The same lookup is repeated in every worker
				// thread below.
				Long id = getIntent().getLongExtra("id", 0);
				UIHelper.redirect(v.getContext(), CommentActivity.class, id);
			}
		});
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		mProgressbar.setVisibility(ProgressBar.VISIBLE);

		// mHandler must be assigned before loadThread starts its worker, which posts to it.
		// Because it is created on the UI thread, handleMessage runs there and may update views.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Codes sent by loadThread: 1 carries the SeafoodCity, -2 means the service
				// returned null, and -1 carries an AppException.
				if (msg.what == 1) {// successed
					SeafoodCity entity = (SeafoodCity) msg.obj;
					// 设置数据
					initContextData(entity);
					
					// 设置图片浏览
					initScrollLayout(entity);
					
					// isMore is set only after the views are filled, so add-to-cart keeps refusing
					// until a record has arrived.
					isMore = entity.getIsMore();
				} else if (msg.what == -2) {
					UIHelper.ToastMessage(FavoritesDetailActivity.this, R.string.load_error);
				} else if (msg.what == -1) {
					((AppException) msg.obj).makeToast(FavoritesDetailActivity.this);
				}
				
				// 隐藏进度条
				mProgressbar.setVisibility(ProgressBar.GONE);
			}
		};
		loadThread(false);
	}

	/**
	 * 加载线程
	 */
	private void loadThread(final boolean isRefresh) {
		// The service call runs off the UI thread. Every outcome, including any thrown Exception,
		// ends in exactly one message to mHandler.
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					Long id = getIntent().getLongExtra("id", 0);
					SeafoodCity entity = seafoodService.getSeafoodCity(id);
					if (entity != null) {
						msg.what = 1;
					} else {
						msg.what = -2;
					}
					// With code -2 the obj is null, and the handler does not read it.
					msg.obj = entity;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = AppException.network(e);
				}
				mHandler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * 加入购物车
	 */
	private void cart() {
		// Created on the UI thread before the worker starts, so the result toast shows there. The
		// worker captures it as a final local.
		final  Handler handler =  new  Handler (){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					UIHelper.ToastMessage(FavoritesDetailActivity.this, R.string.msg_cart_success);
				}else if(msg.what == -1){
					((AppException)msg.obj).makeToast(FavoritesDetailActivity.this);
				}
			}
		};
		
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					Long id = getIntent().getLongExtra("id", 0);
					Long uid =appContext.getLoginUid();
					// The quantity text is parsed with new Double. Empty or non-numeric text
					// throws NumberFormatException before addCart is called. It is caught and
					// reported like a network error, so nothing is added.
					cartService.addCart(uid, id, new Double(numText.getText().toString().trim()));
					msg.what  = 1;
					msg.obj = id;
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
	 * 加载收藏数据
	 */
	private void favoritesLoad() {
		// Buttons switch only when a favorite exists. A null result leaves them as the layout
		// defines them.
		final  Handler handler =  new  Handler (){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					Favorites favorites = (Favorites)msg.obj;
					if(favorites != null){
						imBtnFav.setVisibility(View.GONE);
						imBtnFaving.setVisibility(View.VISIBLE);
					}
				}else if(msg.what == -1){
					((AppException)msg.obj).makeToast(FavoritesDetailActivity.this);
				}
			}
		};
		
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					Long id = getIntent().getLongExtra("id", 0);
					Long uid =appContext.getLoginUid();
					// This runs even when nobody is logged in, passing whatever getLoginUid
					// returns.
					Favorites favorites = favoritesService.getFavoritesByUserId(uid, id);
					msg.what  = 1;
					msg.obj = favorites;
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
	 * 加载评论
	 */
	private void commentLoad() {
		final  Handler handler =  new  Handler (){
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					List<Comment> data = (List<Comment>)msg.obj;
					ListView listView = (ListView) findViewById(R.id.comment_listview);
					List<Comment> viewData = new ArrayList<Comment>();
					// With more than ten comments, only the first six go into the list; with ten
					// or fewer, all are shown. For example, 12 comments show 6 rows and 8 comments
					// show 8. The user count and percentage always use the full list.
					if(data.size() > 10){
						for(int i = 0; i < 6; i++){
							viewData.add(data.get(i));
						}
					}else{
						viewData.addAll(data);
					}
					SeafoodCommentListAdapter adapter = new SeafoodCommentListAdapter(appContext.getApplicationContext(), viewData);
					listView.setAdapter(adapter);
					UIHelper.setPullLvHeight(listView, data.size(), null);
					userCountText.setText(new StringBuilder().append(data.size()).toString());
					// The percentage comes from CommentService.conertPercent over every loaded
					// comment, followed by a "%" sign.
					perCountText.setText(new StringBuilder().append(CommentService.conertPercent(data)).append("%").toString());
				}else if(msg.what == -1){
					((AppException) msg.obj).makeToast(FavoritesDetailActivity.this);
				}
			}
		};
		
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					Long id = getIntent().getLongExtra("id", 0);
					List<Comment> list = commentService.getCommentByList(id);
					// 没有评论时不通知界面
					if(list == null || list.size() <= 0){
						// Returning here sends no message at all, so the list and both counters
						// keep whatever the layout holds.
						return;
					}
					msg.what  = 1;
					msg.obj = list;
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
	 * 添加收藏
	 */
	private void addFavorites() {
		final  Handler handler =  new  Handler (){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					Favorites favorites = (Favorites)msg.obj;
					// Success needs a returned favorite with a positive id. A null result, or an
					// id of 0 or less, shows the failure toast even though the call did not throw.
					if(favorites!= null && favorites.getId() > 0){
						imBtnFav.setVisibility(View.GONE);
						imBtnFaving.setVisibility(View.VISIBLE);
						UIHelper.ToastMessage(FavoritesDetailActivity.this, R.string.msg_fav_success);
					}else{
						UIHelper.ToastMessage(FavoritesDetailActivity.this, R.string.msg_fav_fail);
					}
				}else if(msg.what == -1){
					((AppException)msg.obj).makeToast(FavoritesDetailActivity.this);
				}
				
			}
		};
		
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					Long id = getIntent().getLongExtra("id", 0);
					Long uid =appContext.getLoginUid();
					
					// The foreign key is the item id and the user id is the logged-in uid. Login
					// was already checked by the click handler.
					Favorites favorites = new Favorites();
					favorites.setForeignKey(id);
					favorites.setUserId(uid);
					favorites = favoritesService.addFavorites(favorites);
					msg.what  = 1;
					msg.obj = favorites;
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
	 * 删除收藏
	 */
	private void deleteFavorites() {
		final  Handler handler =  new  Handler (){
			@Override
			public void handleMessage(Message msg) {
				// msg.obj holds the item id but only the code is read. Any successful delete swaps
				// the buttons back to "add".
				if(msg.what == 1){
					imBtnFav.setVisibility(View.VISIBLE);
					imBtnFaving.setVisibility(View.GONE);
					UIHelper.ToastMessage(FavoritesDetailActivity.this, R.string.msg_fav_cancel_success);
				}else if(msg.what == -1){
					((AppException)msg.obj).makeToast(FavoritesDetailActivity.this);
				}
			}
		};
		
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					Long id = getIntent().getLongExtra("id", 0);
					Long uid =appContext.getLoginUid();
					favoritesService.deleteFavorites(uid, id);
					msg.what  = 1;
					msg.obj = id;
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
	 * 设置页面数据
	 * @param entity
	 */
	private void initContextData(SeafoodCity entity) {

		// Every field except the price and stock flag comes from entity.getSeafood(). The price is
		// turned into text by string concatenation.
		nameText.setText(entity.getSeafood().getSeafoodName());
		priceText.setText(""+entity.getOutPrice());
		descText.setText(entity.getSeafood().getSeafoodDesc());
		// Both type codes are converted by name through their text. valueOf throws
		// IllegalArgumentException when that text matches no constant. The label reads as the type
		// description followed by the store description in full-width parentheses.
		EnumSeafoodType seafoodType = EnumSeafoodType.valueOf(entity.getSeafood().getSeafoodType().toString());
		EnumSeafoodStoreType storeType = EnumSeafoodStoreType.valueOf(entity.getSeafood().getSeafoodStoretype().toString());
		typeText.setText(new StringBuilder().append(seafoodType.getDesc()).append("（").append(storeType.getDesc()).append("）"));
		areaText.setText(entity.getSeafood().getSeafoodPlace());
		seafoodTips.setText(entity.getSeafood().getSeafoodTips());
		seafoodPerson.setText(entity.getSeafood().getSeafoodPerson());
		seafoodMake.setText(entity.getSeafood().getSeafoodMake());
		// An empty hotel value hides the whole hotel row. Otherwise only the text is set, and the
		// row keeps its layout visibility.
		if(StringUtils.isEmpty(entity.getSeafood().getSeafoodHotel())){
			hotelLayout.setVisibility(View.GONE);
		}else{
			seafoodHotel.setText(entity.getSeafood().getSeafoodHotel());
		}
		// A null flag, or any value other than 1, gives the second label.
		if(entity.getIsMore() != null && entity.getIsMore().shortValue() == 1){
			isMoreText.setText("有货");
		}else{
			isMoreText.setText("无货");
		}
	}

	/**
	 * 初始化数量增减
	 */
	private void initNumberGroup() {
		// The minus and plus icons edit numText directly. cart() later reads the same text as the
		// purchase quantity.
		ImageView delText = (ImageView) findViewById(R.id.item_buy_num_del);
		ImageView addText = (ImageView) findViewById(R.id.item_buy_num_add);
		delText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty or non-numeric text counts as 0. Counting down stops at 1.
				Integer num = StringUtils.toInt(numText.getText());
				if(num > 1){
					numText.setText(new StringBuilder().append(num-1));
				}
			}
		});
		addText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No upper limit: 5 becomes 6, and so on; an emptied field becomes 1.
				Integer num = StringUtils.toInt(numText.getText());
				numText.setText(new StringBuilder().append(num+1));
			}
		});
	}

	/**
	 * 初始化图片浏览布局
	 * @param entity
	 */
	private void initScrollLayout(SeafoodCity entity) {
		// Only attachments with media type "P" and attachment type 2 become pictures. Each address
		// is HostUtils.APP_HOST followed by the stored file path.
		urls = new ArrayList<String>();
		for(Attachment attachment : entity.getSeafood().getAttachmentList()){
			if("P".equals(attachment.getAttachmentMediatype()) && attachment.getAttachmentType().shortValue()== 2){
				urls.add(HostUtils.APP_HOST + attachment.getAttachmentFilepath());
			}
		}
		 mViewPager =(ViewPager)findViewById(R.id.seafood_detail_viewpage);
		 indexText = (TextView)findViewById(R.id.view_pager_index);
		 viewPagerContainer = (LinearLayout)findViewById(R.id.seafood_detail_viewpage_line);
		 ImagesAdapter mAdapter =new ImagesAdapter(this,urls);
		 mViewPager.setAdapter(mAdapter);
		 // The offscreen limit equals the picture count, so pages already built are kept rather
		 // than rebuilt when swiping back.
		 mViewPager.setOffscreenPageLimit(urls.size());
		 mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		  
		//触摸事件
		View.OnTouchListener ot =new View.OnTouchListener(){  
		@Override  
		public boolean onTouch(View v, MotionEvent event) {  
				 return mViewPager.dispatchTouchEvent(event);  
			}  
		};  
		// Touches on the surrounding container are forwarded to the pager, so swipes that start
		// outside the pager's own bounds still turn pages.
		viewPagerContainer.setOnTouchListener(ot);
		 mAdapter.change(urls);
		 // The label is set to 1 of N here because the listener only fires on later page changes.
		 indexText.setText(new StringBuilder().append("1/").append(urls.size()));
	}
}
