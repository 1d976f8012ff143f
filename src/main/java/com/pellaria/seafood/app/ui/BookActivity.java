/*
 * Shows a booking form for a cart list passed in the launching Intent, totals its prices, and
 * submits an Order with that cart and a delivery Address through OrderService. Each slow step
 * (reading the cart, submitting, fetching saved addresses) runs on a plain Thread and posts a
 * Message to a Handler made on the UI thread. In that Message, what=1 means success, 0 an empty or
 * rejected result, and -1 an exception wrapped by AppException.network. initView must run before
 * loadData, because loadData shows mProgressbar, which initView looks up. After a successful
 * submit the screen opens BookOrderActivity for offline payment or PayActivity for online payment,
 * then finishes.
 */
package com.pellaria.seafood.app.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.adapter.BookListAdapter;
import com.pellaria.seafood.app.common.DateUtils;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.AddressService;
import com.pellaria.seafood.app.service.OrderService;
import com.pellaria.seafood.app.widget.LoadingDialog;
import com.pellaria.seafood.server.entity.Address;
import com.pellaria.seafood.server.entity.Cart;
import com.pellaria.seafood.server.entity.EnumDeliveryType;
import com.pellaria.seafood.server.entity.EnumOrderStatus;
import com.pellaria.seafood.server.entity.EnumPayType;
import com.pellaria.seafood.server.entity.Order;
import com.pellaria.seafood.server.entity.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 继承BaseActivity
 * 预定订单界面
 */
public class BookActivity extends BaseActivity  {

    private final static String TAG = "BookActivity";
    
    /**
     * Supplies login state, the login uid and User, and the config properties read by the
     * minimum-amount check.
     */
    private AppContext appContext;//全局Context

    /**
     * allcountText holds the bare numeric total, which is parsed for the minimum check and passed
     * to PayActivity; countText shows the same total with a ¥ prefix.
     */
    private TextView allcountText;
    private TextView timeText;
    private TextView dateText;
    private TextView countText;
   
    private RadioButton offlineBtn;
    private RadioButton onlineBtn;
    private RadioButton selfBtn;
    private RadioButton sendBtn;
    
    /**
     * The selected item's text is joined to the picked date with a space and ":00" to build the
     * delivery date-time in book().
     */
    private Spinner timeEditText;                   //送货时间
    private Spinner areaEditText;                   //送货区
    private Spinner cityEditText;                   //送货城市
    private EditText nameEditText;                  //收货人
    private EditText addressText;                   //收货地址
    private EditText phoneText;                     //收货电话
    private EditText dateEditText;                  //日期
    private EditText descText;                      //备注
    private ListView listView;
    private ProgressBar mProgressbar;				//进度条
    private Handler mHandler;								//UI线程

    private LoadingDialog loading;
    
    private OrderService orderService = new OrderService();
    private AddressService addressService = new AddressService();
    /**
     * Set only by the address picker. When it is non-null, its id is copied into the Address sent
     * with the order. It is never cleared, so the id is still sent after the fields are edited by
     * hand.
     */
    private Address addressSelect;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局内容
        setContentView(R.layout.book);
        //获取全局共享变量
        appContext = (AppContext)getApplication();
        initFrameButton();
        initView();
        // Starts the asynchronous cart load; the list and totals appear once mHandler receives the
        // result.
        loadData();
    }
    
    private void initFrameButton(){
        //返回键
        ImageView imBtnReturn = (ImageView)this.findViewById(R.id.common_head_return);
        imBtnReturn.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View arg0) {
                        BookActivity.this.finish();
                    }
                }
            );
        //提交订单
        Button imBtnSubmit = (Button)this.findViewById(R.id.book_item_submit);
        // The checks run in order, and the first that fails shows its toast and stops. Address and
        // date are required for delivery, and date for pickup. If neither delivery button is
        // checked, only name and phone are checked.
        imBtnSubmit.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View arg0) {
                        //判断登录
                        if(!appContext.isLogin()){
                            UIHelper.ToastMessage(BookActivity.this, R.string.msg_login_nologin);
                        }
                        else if(StringUtils.isEmpty(nameEditText.getText().toString().trim())){
                            UIHelper.ToastMessage(BookActivity.this, R.string.msg_book_check_username);
                        }
                        else if(StringUtils.isEmpty(phoneText.getText().toString().trim())){
                            UIHelper.ToastMessage(BookActivity.this, R.string.msg_book_check_userphone);
                        }
                        //判断送货类型（自取|送货）
                        else if(sendBtn.isChecked() && StringUtils.isEmpty(addressText.getText().toString().trim())){
                            UIHelper.ToastMessage(BookActivity.this, R.string.msg_book_check_useraddress);
                        }
                        else if(sendBtn.isChecked() && StringUtils.isEmpty(dateEditText.getText().toString().trim())){
                            UIHelper.ToastMessage(BookActivity.this, R.string.msg_book_check_usersenddate);
                        }
                        else if(selfBtn.isChecked() && StringUtils.isEmpty(dateEditText.getText().toString().trim())){
                            UIHelper.ToastMessage(BookActivity.this, R.string.msg_book_check_userselfdate);
                        }
                        else{
                            //配送额提示
                            String isSendmoney =  appContext.getProperty("config.is_sendmoney");
                            // The minimum-amount rule applies only when config.is_sendmoney is
                            // exactly "ON" and delivery is chosen.
                            if(!StringUtils.isEmpty(isSendmoney) && isSendmoney.equals("ON") && sendBtn.isChecked()){
                                String sendmoney = appContext.getProperty("config.send_money");
                                // Double's string constructor throws NumberFormatException on null
                                // or non-numeric text, so config.send_money must hold a number.
                                Double money = new Double(sendmoney);
                                Double count = new Double(allcountText.getText().toString());
                                // Example: send_money 50 and a total of 42.5 show the formatted
                                // toast with "50.0" and return before any dialog or submit.
                                if(count<money){
                                	UIHelper.ToastMessage(BookActivity.this, String.format(getResources().getString(R.string.msg_book_check_money),money.toString()));
                                	return;
                                }
                            }
                            // The dialog is shown before book() starts its thread; book's handler
                            // dismisses it in every branch.
                            loading = new LoadingDialog(BookActivity.this);
                            loading.setLoadText("正在提交订单，请稍后...");
                            loading.show();
                            book();
                        }
                    }
                }
            );
        
        //获取收货地址
        TextView imBtnSelectAddress = (TextView)this.findViewById(R.id.item_select);
        imBtnSelectAddress.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View arg0) {
                    	address();
                    }
                }
            );
    }
    
    private void initView(){

    	// The time, area and city spinners are all filled from string-array resources. Their
    	// selected texts later go into the order's address and delivery date.
    	timeEditText = (Spinner)this.findViewById(R.id.user_time_editor);
        ArrayAdapter<CharSequence> timeAdapter = ArrayAdapter.createFromResource(this, R.array.goodsrtime, R.layout.spinner);  
        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        timeEditText.setAdapter(timeAdapter);
        mProgressbar = (ProgressBar)findViewById(R.id.book_head_progress);
        //送货区
        areaEditText = (Spinner)this.findViewById(R.id.user_area_address_editor_select);
        ArrayAdapter<CharSequence> areaAdapter = ArrayAdapter.createFromResource(this, R.array.goodsrarea, R.layout.spinner);  
        areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        areaEditText.setAdapter(areaAdapter);
        //送货城市
        cityEditText = (Spinner)this.findViewById(R.id.user_city_address_editor_select);
        ArrayAdapter<CharSequence> cityAdapter = ArrayAdapter.createFromResource(this, R.array.goodsrcity, R.layout.spinner);  
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        cityEditText.setAdapter(cityAdapter);
        
    	nameEditText = (EditText)this.findViewById(R.id.user_name_editor);
    	addressText = (EditText)this.findViewById(R.id.user_detail_address_editor);
    	phoneText = (EditText)this.findViewById(R.id.user_phone_editor);
    	descText = (EditText)this.findViewById(R.id.user_desc_editor);
    	
    	timeText = (TextView)this.findViewById(R.id.user_time);
    	dateText = (TextView)this.findViewById(R.id.user_date);
    	
    	onlineBtn = (RadioButton)this.findViewById(R.id.user_pay_online);
    	offlineBtn = (RadioButton)this.findViewById(R.id.user_pay_offline);
    	selfBtn = (RadioButton)this.findViewById(R.id.user_reving_self);
		sendBtn = (RadioButton)this.findViewById(R.id.user_pay_send);
    	
    	// These two listeners only swap the label wording between delivery and pickup; book()
    	// reads the radio buttons themselves to set the delivery type.
    	sendBtn.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View arg0) {
                    	timeText.setText("送货时间：");
                    	dateText.setText("送货日期：");
                    }
                }
            );
    	selfBtn.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View arg0) {
                    	timeText.setText("提货时间：");
                    	dateText.setText("提货日期：");
                    }
                }
            );
    	
    	countText = (TextView)this.findViewById(R.id.item_count);
    	allcountText =  (TextView)this.findViewById(R.id.order_item_all_number);
    	
    	listView = (ListView)this.findViewById(R.id.order_items_listview);
    	
    	//日期选择框默认显示当前日期
    	dateEditText = (EditText)this.findViewById(R.id.user_date_editor);
    	// The picker opens on today's date from a Calendar in the CHINA locale, not on any date
    	// already typed in the field.
    	dateEditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Calendar mycalendar=Calendar.getInstance(Locale.CHINA);//获取当前日期
                Date mydate=new Date(); //获取当前日期
                mycalendar.setTime(mydate);
                int year=mycalendar.get(Calendar.YEAR);
                int month=mycalendar.get(Calendar.MONTH);
                int day=mycalendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd=new DatePickerDialog(BookActivity.this, Datelistener, year, month, day);
                dpd.show();
            }
        });
    }
    
    //获取控件年，月，日值并显示在文本框中
    private DatePickerDialog.OnDateSetListener Datelistener=new DatePickerDialog.OnDateSetListener(){
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
        	// monthOfYear is 0-based, hence the +1. Parts are not zero-padded: year Y, month 0 and
        	// day 5 give "Y-1-5".
        	dateEditText.setText(new StringBuilder().append(myyear).append("-").append(monthOfYear+1).append("-").append(dayOfMonth));
        }
    };
    
    //加载数据
    private void loadData(){    	
    	mProgressbar.setVisibility(ProgressBar.VISIBLE);
        // A no-argument Handler binds to the looper of the thread that creates it. That is the UI
        // thread here, because loadData runs from onCreate.
        mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// The total is the sum of itemNum × outPrice. Example: 2 × 15.5 plus 1 × 30 gives
				// 61.0, shown as "¥61.0" and stored as "61.0".
				if(msg.what == 1 && msg.obj != null){
					ArrayList<Cart> cartList = (ArrayList<Cart>)msg.obj;
					Double allNum = 0.0;
					//统计价格
					for(Cart cart:cartList){
						allNum += cart.getItemNum() * cart.getSeafoodCity().getOutPrice();
					}
					
					countText.setText("¥"+allNum);
					allcountText.setText(allNum+"");
					//加载列表
					BookListAdapter adapter = new BookListAdapter(BookActivity.this,cartList);
					listView.setAdapter(adapter);
					//设置高度
					UIHelper.setPullLvHeight(listView, cartList.size(), null);
				}
				else{
					// A missing cart extra arrives as what=1 with a null obj and lands here. With
					// obj null, no toast is shown and only the progress bar is hidden.
					if(msg.obj != null){
						UIHelper.ToastMessage(BookActivity.this, R.string.load_error);//载入数据错误
					}
				}
				mProgressbar.setVisibility(ProgressBar.GONE);
			}
		};		
		//加载（线程）
        loadThread(false);
    }
    
    //加载（线程）
    private void loadThread(final boolean isRefresh){
    	new Thread(){
			public void run() {									
				Message msg = new Message();
				try {
					@SuppressWarnings("unchecked") 
					ArrayList<Cart> cartList =  (ArrayList<Cart>)getIntent().getSerializableExtra("cartList");
					msg.what = 1;//成功
					msg.obj = cartList;

				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;//失败
					msg.obj = AppException.network(e);
				}			
				mHandler.sendMessage(msg);
			}
    	}.start();
    }

    //预定订单
    private void book(){    	    	
		// Runs on the UI thread after the submit thread posts. On what=1 with a non-null order,
		// the next screen depends on the pay button that is checked. If neither is checked, the
		// form stays open and only the dialog is dismissed.
		final Handler handler = new Handler() {

			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					Order order = (Order)msg.obj;
					if (order != null) {
						if(offlineBtn.isChecked()){
							// For offline payment, the confirmation screen receives the Order
							// under the "order" extra.
							UIHelper.redirect(BookActivity.this, BookOrderActivity.class, "order", order);
							BookActivity.this.finish();
							UIHelper.ToastMessage(BookActivity.this, R.string.msg_book_success);//预定成功
						}
						if(onlineBtn.isChecked()){
							//跳转支付页面
							Map<String, Object> maps = new HashMap<String, Object>();

							// orderNumber is passed as a string. countPrice is the same total text
							// used in the minimum check.
							maps.put("orderNumber", order.getOrderNumber()+"");
							maps.put("countPrice",allcountText.getText().toString());
							maps.put("order",order);
							maps.put("id",order.getId());
							UIHelper.redirect(BookActivity.this, PayActivity.class, maps);
							BookActivity.this.finish();
						}
					}
					
				} else if (msg.what == 0) {
					UIHelper.ToastMessage(BookActivity.this, R.string.msg_book_fail);//预定失败
				}
				else if(msg.what == -1){
					((AppException)msg.obj).makeToast(BookActivity.this);
				}
				// Dismissed for every message code, including codes matching no branch.
				loading.dismiss();
			}
		};
		// Builds the Address and Order from the current widget values, then calls submitOrder.
		new Thread(){
			public void run() {	
			    Message msg = new Message();
				try {
					Long uid = appContext.getLoginUid();
					Address address = new Address();
					if(addressSelect!=null){
						address.setId(addressSelect.getId());
					}
					address.setAddressText(addressText.getText().toString().trim());
					// The address area is stored as "city-area". The order's address text below is
					// "city-area-detail".
					address.setAddressArea(cityEditText.getSelectedItem().toString()+"-"+areaEditText.getSelectedItem().toString());
					address.setUserId(uid);
					address.setAddressUser(nameEditText.getText().toString().trim());
					address.setAddressPhone(phoneText.getText().toString().trim());
					@SuppressWarnings("unchecked") 
					ArrayList<Cart> cartList = (ArrayList<Cart>)getIntent().getSerializableExtra("cartList");
				    //保存订单
					Order order = new Order();
					User user = appContext.getLoginInfo();
					
					order.setOrderUserid(uid);
					order.setOrderUsername(user.getUserName());
					order.setAddressText(cityEditText.getSelectedItem().toString()+"-"+areaEditText.getSelectedItem().toString()+"-"+addressText.getText().toString().trim());
					order.setAddressUser(nameEditText.getText().toString().trim());
					order.setAddressPhone(phoneText.getText().toString().trim());
					// The time item and ":00" are appended to the date text before
					// DateUtils.toDate parses it.
					order.setDeliveryDate(DateUtils.toDate(dateEditText.getText().toString().trim()+" "+timeEditText.getSelectedItem().toString()+":00"));
					order.setRemark(descText.getText().toString().trim());
					// The delivery type stays unset when neither delivery button is checked.
					if(sendBtn.isChecked()){
						order.setDeliveryType(EnumDeliveryType.SEND.getStatus());
					}
                    else if(selfBtn.isChecked()){
                    	order.setDeliveryType(EnumDeliveryType.SELF.getStatus());
					}
					
                    // Online payment also sets the order status to PAY. Offline payment leaves the
                    // status unset.
                    if(onlineBtn.isChecked()){
                    	order.setPayType(EnumPayType.ONLINE.getStatus());
                    	order.setOrderStatus(EnumOrderStatus.PAY.getStatus());
					}
                    else if(offlineBtn.isChecked()){
                    	order.setPayType(EnumPayType.OFFLINE.getStatus());
					}
					order = orderService.submitOrder(order,cartList,address);
					// Only a non-null order with an id above 0 counts as success; anything else is
					// reported as what=0.
					if (order != null&&order.getId()>0L) {
						msg.what = 1;//成功
						msg.obj = order;
					} else {
						msg.what = 0;//失败
						msg.obj =  AppException.http(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = AppException.network(e);
				}	
				handler.sendMessage(msg);
			}
		}.start();		
    }

    //选择地址
    private void address(){    	    	
		// Turns the fetched addresses into dialog labels. Each label is the address name, or
		// "user-（detail）" when the name is empty.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {

					final List<Address> list = (List<Address>)msg.obj;
					String[] data = new String[list.size()];
					for(int i=0;i<list.size();i++){
						if(StringUtils.isEmpty(list.get(i).getAddressName())){
							data[i] = list.get(i).getAddressUser()+"-（"+list.get(i).getAddressText()+"）";
						}
						else{
							data[i] = list.get(i).getAddressName();
						}
						
					}
					//加载列表
					new AlertDialog.Builder(BookActivity.this).setTitle("请选择收货地址").setSingleChoiceItems(
							data,0, new DialogInterface.OnClickListener() { 
							// The dialog preselects index 0, but fields are filled only when an
							// item is tapped. A tap fills the detail address, name and phone. The
							// city and area spinners are left as they are.
							public void onClick(DialogInterface dialog, int which) {
								addressSelect = list.get(which);
								addressText.setText(addressSelect.getAddressText());
								nameEditText.setText(addressSelect.getAddressUser());
								phoneText.setText(addressSelect.getAddressPhone());
								dialog.dismiss();
							} 
							}).setNegativeButton("取消", null).show();

				} else if (msg.what == 0) {
					UIHelper.ToastMessage(BookActivity.this, R.string.msg_order_address_datanull);
				}
				else if(msg.what == -1){
					((AppException)msg.obj).makeToast(BookActivity.this);
				}
			}
		};
		new Thread(){
			public void run() {
			    Message msg = new Message();
				try {
					Long uid = appContext.getLoginUid();
					List<Address> list = addressService.getAddressByUserId(uid);					
					// A null or empty list becomes what=0, which the handler shows as the
					// no-address toast.
					if (list != null && list.size()>0) {
						msg.what = 1;//成功
						msg.obj = list;
					} else {
						msg.what = 0;//失败
						msg.obj =  AppException.http(0);
					}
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
