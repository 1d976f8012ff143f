/*
 * Shows one order that the caller passes as the Intent extra "order", filling the header fields,
 * the item list and the action buttons from it. The user can cancel, delete, pay for, comment on
 * or re-buy the order. Each service call runs on a new worker thread and posts a Message to a
 * Handler made on the UI thread, where what 1 means success and -1 carries an AppException.
 * Leaving by the back key, the return icon or a successful delete sets result code 300, on the
 * parent activity when there is one. Result codes 301 and 302 from child screens update the
 * buttons in place.
 */
package com.pellaria.seafood.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.adapter.OrderDetailListAdapter;
import com.pellaria.seafood.app.common.DateUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.AddressService;
import com.pellaria.seafood.app.service.CommentService;
import com.pellaria.seafood.app.service.OrderService;
import com.pellaria.seafood.server.entity.EnumOrderStatus;
import com.pellaria.seafood.server.entity.Order;
import com.pellaria.seafood.server.entity.OrderDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 *
 */
public class OrderDetailActivity extends BaseActivity {

	private static final String TAG = "OrderDetailActivity";
	private ProgressBar mProgressbar;
	/**
	 * Handler for the initial load; loadData assigns it before starting loadThread, which posts to
	 * it, so the thread must not start earlier.
	 */
	private Handler mHandler;
	private TextView statusTxt;
	private TextView orderNumTxt,userTxt,phoneTxt,addressTxt,payTxt,sendDateTxt;
	private TextView sendTimeTxt,allCountTxt,freightTxt,sumitDateTxt,deliveryTxt;
	private TextView deleteBtn,realCountTxt,descTxt,cacelBtn;
	private Button againBtn,payBtn,recommonBtn;
	private ListView listView;
	private AppContext appContext;
	private OrderService orderService = new OrderService();
	private AddressService addressService = new AddressService();
	private CommentService commentService = new CommentService();
	
	/**
	 * initView must run before loadData, because the load handler writes into the views that
	 * initView looks up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.order_detail);
		appContext = (AppContext) getApplication();
		initFrameButton();
		initView();
		loadData();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		Log.v(TAG, "onStart()");
	}
	

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key reaches super.onKeyDown; for every other key this returns false.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent(OrderDetailActivity.this, OrderActivity.class);
			// 包裹一个bundle
			Bundle bundle = new Bundle();
			bundle.putString("", "");
			data.putExtras(bundle);
			// An embedded activity has a parent, so the result is set there and not on this
			// activity.
			if(this.getParent() == null){
				this.setResult(300, data);
			}else{
				this.getParent().setResult(300, data);
			}
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * The return icon sets the same result 300 as the back key, then finishes explicitly.
	 */
	private void initFrameButton() {
		ImageView imBtnReturn = (ImageView) findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent data = new Intent(OrderDetailActivity.this, OrderActivity.class);
				// 包裹一个bundle
				Bundle bundle = new Bundle();
				bundle.putString("", "");
				data.putExtras(bundle);
				if(getParent() == null){
					setResult(300, data);
				}else{
					getParent().setResult(300, data);
				}
				finish();
			}
		});

	}
	
	private void initView() {
		mProgressbar = (ProgressBar)findViewById(R.id.user_order_detail_head_progress);
		statusTxt = (TextView)findViewById(R.id.item_status);
		orderNumTxt = (TextView)findViewById(R.id.item_ordernum);
		userTxt = (TextView)findViewById(R.id.item_user);
		phoneTxt = (TextView)findViewById(R.id.item_phone);
		addressTxt = (TextView)findViewById(R.id.item_address);
		payTxt = (TextView)findViewById(R.id.item_pay);
		sendDateTxt = (TextView)findViewById(R.id.item_send_date);
		sendTimeTxt = (TextView)findViewById(R.id.item_send_time);
		allCountTxt = (TextView)findViewById(R.id.item_allcount);
		freightTxt = (TextView)findViewById(R.id.item_freight);
		sumitDateTxt = (TextView)findViewById(R.id.item_submit_date);
		deliveryTxt = (TextView)findViewById(R.id.item_delivery_type);
		realCountTxt = (TextView)findViewById(R.id.item_pay_realcount);
		descTxt = (TextView)findViewById(R.id.item_desc);
		
		listView = (ListView)findViewById(R.id.order_list_items_listview);
		
		// Read once and captured by the cancel, delete and re-buy listeners, while the pay and
		// comment listeners read the extra again on each click.
		final Order s = (Order) getIntent().getSerializableExtra("order");
		
		cacelBtn = (TextView)findViewById(R.id.item_cancel);
		cacelBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(final View v) {
				// Only the positive button calls cannel; the negative button just closes the
				// dialog.
				new AlertDialog.Builder(v.getContext())
				.setTitle("确定要取消订单吗？")
				.setIcon(android.R.drawable.ic_dialog_info)
			    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) { 
			        	cannel(s.getId(),v);
			        }
			    })
			    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) { 
			        }
			    })
			    .show();
			}
		});
		
		deleteBtn = (TextView)findViewById(R.id.item_delete);
		deleteBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(final View v) {
				new AlertDialog.Builder(v.getContext())
				.setTitle("确定要删除订单吗？")
				.setIcon(android.R.drawable.ic_dialog_info)
			    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) { 
			        	delete(s.getId());
			        }
			    })
			    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) { 
			        }
			    })
			    .show();
			}
		});
		
		payBtn = (Button)findViewById(R.id.item_pay_btn);
		payBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Order order = (Order) getIntent().getSerializableExtra("order");
				Map<String,Object> maps = new HashMap<String,Object>();
				maps.put("orderNumber", ""+order.getOrderNumber());
				// Taken from the displayed text, so the amount carries the "¥" prefix that
				// loadData puts in front of the sum.
				maps.put("countPrice", ""+realCountTxt.getText().toString());
				maps.put("order", order);
				maps.put("id", order.getId());
				UIHelper.redirect(OrderDetailActivity.this,PayActivity.class, OrderDetailActivity.this.getParent(),1,maps);
				}
		});
		
		recommonBtn = (Button)findViewById(R.id.item_recommon_btn);
		recommonBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Order entity = (Order) getIntent().getSerializableExtra("order");
				UIHelper.redirect(OrderDetailActivity.this, OrderCommentActivity.class,OrderDetailActivity.this.getParent(),1,"order",entity);
				}
		});
		
		againBtn = (Button)findViewById(R.id.item_again_btn);
		againBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Runs with no confirmation dialog, unlike cancel and delete.
				again(s.getId());
			}
		});
	}
	
	private void loadData() {
		// The progress bar stays visible until the handler has processed the load result.
		mProgressbar.setVisibility(ProgressBar.VISIBLE);
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					 final Order order = (Order) msg.obj;
					// The status is converted to a short before it is mapped to display text, and
					// the same short value drives the button rules below.
					statusTxt.setText(OrderService.convertStatus(order.getOrderStatus().shortValue()));
					orderNumTxt.setText(order.getOrderNumber());
					
					List<OrderDetail> orderDetailList = order.getOrderDetailList();
					OrderDetailListAdapter adapter  =
							new OrderDetailListAdapter(OrderDetailActivity.this,orderDetailList,order);
					listView.setAdapter(adapter);
					UIHelper.setPullLvHeight(listView, orderDetailList.size(),null);
					deliveryTxt.setText(OrderService.convertDeliveryType(order.getDeliveryType().shortValue()));
					payTxt.setText(OrderService.convertPayType(order.getPayType().shortValue()));
					sendDateTxt.setText(DateUtils.dateToString(DateUtils.DATAFORMATER_DATE, order.getDeliveryDate()));
					sendTimeTxt.setText(DateUtils.dateToString(DateUtils.DATAFORMATER_TIME, order.getDeliveryDate()));
					// The total and the payable amount both show the same sum of the detail lines,
					// and no freight is added to either.
					allCountTxt.setText("\u00A5"+OrderService.getPriceCount(order.getOrderDetailList()));
					realCountTxt.setText("\u00A5"+OrderService.getPriceCount(order.getOrderDetailList()));
					sumitDateTxt.setText(DateUtils.dateToString(DateUtils.DATAFORMATER_NORAL, order.getOrderCreatedate()));
					descTxt.setText(order.getRemark());
					
					userTxt.setText(order.getAddressUser());
					addressTxt.setText(order.getAddressText());
					phoneTxt.setText(order.getAddressPhone());
					
					// These rules rely on the numeric order of the EnumOrderStatus codes. Delete
					// shows at CANCEL or above, cancel at RETURN or below, pay only at exactly
					// PAY, and comment at SENDED or above.
					if(order.getOrderStatus().shortValue()>=EnumOrderStatus.CANCEL.getStatus()){
						deleteBtn.setVisibility(View.VISIBLE);
					}else{
						deleteBtn.setVisibility(View.GONE);
					}
					
					if(order.getOrderStatus().shortValue()<=EnumOrderStatus.RETURN.getStatus()){
						cacelBtn.setVisibility(View.VISIBLE);
					}else{
						cacelBtn.setVisibility(View.GONE);
					}
					
					if(order.getOrderStatus().shortValue()==EnumOrderStatus.PAY.getStatus()){
						payBtn.setVisibility(View.VISIBLE);
					}else{
						payBtn.setVisibility(View.GONE);
					}
					
					if(order.getOrderStatus().shortValue()>=EnumOrderStatus.SENDED.getStatus()){
						// When the status is SENDED or above but isComment is non-zero, the
						// comment button keeps whatever visibility it already had.
						if(order.getIsComment().shortValue()==0){
							recommonBtn.setVisibility(View.VISIBLE);
						}
					}else{
						recommonBtn.setVisibility(View.GONE);
					}
				}
				else if(msg.what == -1){
					UIHelper.ToastMessage(OrderDetailActivity.this, R.string.load_error);
				}
				// Runs for every message, so the progress bar is hidden after a failure too.
				mProgressbar.setVisibility(View.GONE);
			}
		};
		this.loadThread(false);	
	}

	/**
	 * The worker only reads the serialized extra, with no network call, so the catch only fires if
	 * reading the extra throws.
	 */
	private void loadThread(final boolean isRefresh){
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					Order order = (Order) getIntent().getSerializableExtra("order");
					msg.what = 1;
					msg.obj = order;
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
	 * On success the screen is updated locally without reloading. Delete is shown, cancel and pay
	 * are hidden and the status text is set, while the comment and re-buy buttons are left
	 * unchanged.
	 */
	private void cannel(final Long id, final View v) {
		final Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					deleteBtn.setVisibility(View.VISIBLE);
					cacelBtn.setVisibility(View.GONE);
					payBtn.setVisibility(View.GONE);
					statusTxt.setText("已取消");
					UIHelper.ToastMessage(OrderDetailActivity.this, R.string.msg_order_cancel_success);
				}
				else if(msg.what == -1){
					((AppException)msg.obj).makeToast(OrderDetailActivity.this);
				}
			}
		};
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					// Any exception, not only a network one, is wrapped as AppException.network
					// and shown as a toast by the handler.
					orderService.cancelOrder(id);
					msg.what = 1;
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
	 * On success the handler returns result 300, as the back paths do, and closes the screen. On
	 * failure it stays open and shows the error toast.
	 */
	private void delete(final Long id){
		final Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					UIHelper.ToastMessage(OrderDetailActivity.this, R.string.msg_order_delete_success);
					Intent data = new Intent(OrderDetailActivity.this, OrderActivity.class);
					// 包裹一个bundle
					Bundle bundle = new Bundle();
					bundle.putString("", "");
					data.putExtras(bundle);
					if(getParent() == null){
						setResult(300, data);
					}else{
						getParent().setResult(300, data);
					}
					finish();
				}
				else if(msg.what == -1){
					((AppException)msg.obj).makeToast(OrderDetailActivity.this);
				}
			}
		};
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					orderService.deleteOrder(id);
					msg.what = 1;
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
	 * Asks the service for the order's items again and opens BookActivity with them under the key
	 * "cartList".
	 */
	private void again(final Long id){
		final Handler handler = new Handler(){
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					ArrayList<Object> arrayList = (ArrayList<Object>) msg.obj;
					UIHelper.redirectListObject(OrderDetailActivity.this, BookActivity.class,"cartList", arrayList);
				}
				else if(msg.what == -1){
					((AppException)msg.obj).makeToast(OrderDetailActivity.this);
				}
			}
		};
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					ArrayList<Object> arrayList = orderService.buyOrderAgain(id);
					msg.what = 1;
					msg.obj = arrayList;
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
	 * The request code is ignored, and only two result codes are acted on. Code 301 from the
	 * comment screen hides the comment button, and code 302 marks the order as paid and hides the
	 * pay button.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if(resultCode == 301){
			recommonBtn.setVisibility(View.GONE);
		}
		
		if(resultCode == 302){
			payBtn.setVisibility(View.GONE);
			statusTxt.setText(EnumOrderStatus.PAYED.getDesc());
		}
	};
}
