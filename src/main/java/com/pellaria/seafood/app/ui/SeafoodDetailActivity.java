/*
 * Shows one seafood item, chosen by the "id" intent extra, and lets a logged-in user add it to the
 * cart or mark it as a favorite. onCreate binds the views and listeners, then starts three
 * background loads: the item, the user's favorite state and the item's comments. Each load or
 * action runs its service call on a new Thread and posts a Message to a Handler made on the UI
 * thread. A what of 1 means success, -2 means no item was found, and -1 carries an AppException.
 * The item load also sets isMore, which gates the add-to-cart button, and fills an image ViewPager
 * that has a "page/total" counter.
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

/**
 * 海鲜详情画面
 */
public class SeafoodDetailActivity extends BaseActivity {
    
    private static final String TAG = "SeafoodDetailActivity";
    /**
     * Each service is held for the life of the activity and is called only from the worker threads
     * started below.
     */
    private SeafoodService seafoodService = new SeafoodService();
    private CartService cartService = new CartService();
    private FavoritesService favoritesService = new FavoritesService();
    private CommentService commentService = new CommentService();
    private Map<String, Object> paramMap = new HashMap<String, Object>();
    
    private TextView nameText;
    private TextView priceText;
    private TextView descText;
    private TextView typeText;
    private TextView areaText;
    private TextView isMoreText;
    private TextView perCountText;
    private TextView userCountText;
    private EditText numText;

    private TextView seafoodTips;
    private TextView seafoodPerson;
    private TextView seafoodMake;
    private TextView seafoodHotel;
    private LinearLayout hotelLayout;
    private ProgressBar mProgressbar;
    /**
     * Created by loadData and posted to by loadThread, so loadData must run before any loadThread
     * call.
     */
    private Handler mHandler;
    private AppContext appContext;// 全局Context
    /**
     * Copied from the loaded item in the UI handler. It stays null until the item arrives, and the
     * add-to-cart button accepts only the value 1.
     */
    private Short isMore;
    /**
     * imBtnFav adds a favorite and imBtnFaving removes one; the handlers swap their visibility so
     * that the button for the current state is the one shown.
     */
    private Button imBtnFav;
    private Button imBtnFaving;
    
    /**
     * Full image URLs for the pager; the page listener also reads this list to build the counter
     * text.
     */
    private List<String> urls;
    private ViewPager mViewPager;
    private LinearLayout viewPagerContainer;
    private TextView indexText;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seafood_detail); 
        
        // appContext supplies the login state and the uid to the listeners and worker threads.
        appContext = (AppContext) getApplication();
        // The order matters: initView binds the fields that the later handlers write to.
        this.initView();
        this.initFrameButton();
        initNumberGroup();
        // The three loads run at the same time and may finish in any order; each one writes only
        // to its own views.
        this.loadData();
        this.favoritesLoad();
        this.commentLoad();
    }
    
    private void initView() {
        mProgressbar = (ProgressBar) findViewById(R.id.seafood_detail_head_progress);
        nameText = (TextView) findViewById(R.id.item_title);
        priceText = (TextView) findViewById(R.id.item_price);
        descText = (TextView) findViewById(R.id.item_desc);
        typeText = (TextView) findViewById(R.id.item_storetype);
        isMoreText = (TextView) findViewById(R.id.item_ismore);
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
     * 初始化头部按钮
     */
    private void initFrameButton() {
        ImageView imBtnReturn = (ImageView) findViewById(R.id.common_head_return);
        imBtnReturn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
            
        });
        // Adding to the cart needs a login and then an in-stock item. Before the item loads,
        // isMore is null, so a tap shows the not-in-stock message.
        Button imBtnAddCart = (Button) findViewById(R.id.item_addcart);
        imBtnAddCart.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (!appContext.isLogin()) {
                    UIHelper.ToastMessage(SeafoodDetailActivity.this, R.string.msg_login_nologin);
                } else {
                    if (isMore == null || isMore.shortValue() != 1) {
                        UIHelper.ToastMessage(SeafoodDetailActivity.this, R.string.msg_cart_order_notmore);
                    } else {
                        cart();
                    }
                }
            }
            
        });
        Button imBtnCart = (Button) findViewById(R.id.item_cart);
        imBtnCart.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Goes back by setting result code 200 on this activity, or on its parent when it
                // is hosted inside another activity, and then finishes.
                Intent intent = new Intent(SeafoodDetailActivity.this, SeafoodActivity.class);  
                Bundle bundle = new Bundle();
                bundle.putString("", "");
                intent.putExtras(bundle);  
                if(getParent() == null) {
                    setResult(200, intent);
                } else {
                    getParent().setResult(200, intent);
                }
                finish();
            }
        });
        // Removing a favorite does no login check; the tap calls deleteFavorites directly.
        imBtnFaving = (Button) findViewById(R.id.item_faving);
        imBtnFaving.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                deleteFavorites();
            }
            
        });
        imBtnFav = (Button) findViewById(R.id.item_fav);
        imBtnFav.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (!appContext.isLogin()) {
                    UIHelper.ToastMessage(SeafoodDetailActivity.this, R.string.msg_login_nologin);
                } else {
                    addFavorites();
                }
            }
            
        });
        RelativeLayout imBtnCommnetMore = (RelativeLayout) findViewById(R.id.item_commnet_layout);
        imBtnCommnetMore.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The id falls back to 0 when the extra is absent, and that same value is passed
                // on to the comment screen.
                Long id = getIntent().getLongExtra("id", 0);
                UIHelper.redirect(v.getContext(), CommentActivity.class, id); 
            }
            
        });
    }
    
    /**
     * 初始化内容数据
     */
    private void loadData() {
        // The progress bar is hidden again in the handler for every outcome, including failures.
        mProgressbar.setVisibility(ProgressBar.VISIBLE);

        // UI处理的handler
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1 ) {// 请求后台数据成功
                    SeafoodCity entity = (SeafoodCity) msg.obj;
                    initContextData(entity);// 初始化固定内容
                    initScrollLayout(entity);
                    // isMore is recorded only on success, so after a -2 or -1 result the cart
                    // button keeps refusing.
                    isMore = entity.getIsMore();
                } else if (msg.what == -2) {
                    UIHelper.ToastMessage(SeafoodDetailActivity.this, R.string.load_error);
                } else if (msg.what == -1) {
                    ((AppException) msg.obj).makeToast(SeafoodDetailActivity.this);
                }
                mProgressbar.setVisibility(ProgressBar.GONE);
            }
        };
        
        loadThread(false);// 加载数据
    }
    /**
     * 线程加载方法
     * @param refresh  是否重载
     */
    private void loadThread(final boolean refresh){
        // Reads the item by the intent "id" on a new thread. A null result becomes what -2, and
        // any exception becomes what -1 carrying AppException.network(e).
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    // 返回加载数据
                    Long id = getIntent().getLongExtra("id", 0);
                    SeafoodCity entity = seafoodService.getSeafoodCity(id);
                    if (entity != null) {
                        msg.what = 1;
                    } else {
                        msg.what = -2;
                    }
                    msg.obj = entity;
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = AppException.network(e);
                }
                // 通知UI更新数据
                mHandler.sendMessage(msg);
            }
        }.start();
    }
    
    /**
     * 购物车方法
     */
    private void cart(){
        // UI处理的handler
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                // On success only a toast is shown; the quantity field and isMore are left as they
                // are.
                if (msg.what == 1 ) {// 加入成功
                    UIHelper.ToastMessage(SeafoodDetailActivity.this, R.string.msg_cart_success);
                } else if (msg.what == -1) {
                    ((AppException) msg.obj).makeToast(SeafoodDetailActivity.this);
                }
            }
        };
        // The id, uid and quantity are read on the worker thread, and the result goes back to the
        // local handler.
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    Long id = getIntent().getLongExtra("id", 0);
                    Long uid = appContext.getLoginUid();
                    // The quantity text is parsed as a Double. Text that is not a number throws
                    // here and is reported through the -1 branch, like a network error.
                    cartService.addCart(uid, id, new Double(numText.getText().toString().trim()));
                    msg.what = 1;
                    msg.obj = id;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = AppException.network(e);
                }
                // 通知UI更新数据
                handler.sendMessage(msg);
            }
        }.start();
    }
    
    /**
     * 喜欢加载方法
     */
    private void favoritesLoad(){
        // UI处理的handler
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1 ) {// 加载成功
                    //获取数据
                    Favorites favorites = (Favorites) msg.obj;
                    // A null result means no favorite was found, and the buttons keep their layout
                    // state; a non-null result switches to the remove button.
                    if (favorites != null) {
                        imBtnFav.setVisibility(View.GONE);
                        imBtnFaving.setVisibility(View.VISIBLE);
                    }
                } else if (msg.what == -1) {
                    ((AppException) msg.obj).makeToast(SeafoodDetailActivity.this);
                }
            }
        };
      //开启线程加载数据
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    // 返回加载数据
                    Long id = getIntent().getLongExtra("id", 0);
                    Long uid = appContext.getLoginUid();
                    // Looks up the favorite by the logged-in uid and the item id.
                    Favorites favorites = favoritesService.getFavoritesByUserId(uid, id);
                    msg.what = 1;
                    msg.obj = favorites;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = AppException.network(e);
                }
                // 通知UI更新数据
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 点评加载方法
     */
    private void commentLoad(){
        // UI处理的handler
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                // A failure (-1) shows its error and leaves the comment area unchanged.
                if (msg.what == 1 ) {// 加载成功
                    //获取数据
                    List<Comment> data = (List<Comment>) msg.obj;
                    ListView listView = (ListView) findViewById(R.id.comment_listview);
                    List<Comment> viewData = new ArrayList<Comment>();
                    // The list is cut only when there are more than 10 comments, and then only the
                    // first 6 are shown. For example, 12 comments show 6 rows, while 10 comments
                    // show all 10.
                    if (data.size() > 10) {
                        for (int i = 0; i < 6; i++) {
                            viewData.add(data.get(i));
                        }
                    } else {
                        viewData.addAll(data);
                    }
                    SeafoodCommentListAdapter adapter = new SeafoodCommentListAdapter(appContext.getApplicationContext(), viewData);
                    listView.setAdapter(adapter);
                    // The list height is sized from the full count data.size(), not from the
                    // number of rows shown.
                    UIHelper.setPullLvHeight(listView, data.size(), null);
                    // The count shows every comment. The percentage comes from
                    // CommentService.conertPercent over the full list, with "%" added after it.
                    userCountText.setText(data.size() + "");
                    perCountText.setText(CommentService.conertPercent(data) + "%");
                } else if (msg.what == -1) {
                    ((AppException) msg.obj).makeToast(SeafoodDetailActivity.this);
                }
            }
        };
      //开启线程加载数据
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    // 返回加载数据
                    Long id = getIntent().getLongExtra("id", 0);
                    List<Comment> list = commentService.getCommentByList(id);
                    // A null or empty list returns without posting anything, so the handler never
                    // runs and the count, percentage and list keep their layout values.
                    if (list != null && list.size() > 0) {
                        msg.what = 1;
                        msg.obj = list;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = AppException.network(e);
                }
                // 通知UI更新数据
                handler.sendMessage(msg);
            }
        }.start();
    }
    
    /**
     * 收藏处理
     */
    private void addFavorites(){
        // UI处理的handler
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1 ) {// 请求成功
                    //获取数据
                    Favorites favorites = (Favorites) msg.obj;
                    // Success needs a returned favorite whose id is above 0. A null result, or an
                    // id of 0 or below, shows the failure toast and keeps the add button.
                    if (favorites != null && favorites.getId() > 0) {
                        imBtnFav.setVisibility(View.GONE);
                        imBtnFaving.setVisibility(View.VISIBLE);
                        UIHelper.ToastMessage(SeafoodDetailActivity.this, R.string.msg_fav_success);
                    } else {
                        UIHelper.ToastMessage(SeafoodDetailActivity.this, R.string.msg_fav_fail);
                    }
                } else if (msg.what == -1) {
                    ((AppException) msg.obj).makeToast(SeafoodDetailActivity.this);
                }
            }
        };
      //开启线程提交数据
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    Long id = getIntent().getLongExtra("id", 0);
                    Long uid = appContext.getLoginUid();
                    // The query carries the item id as its foreign key and the uid as its owner.
                    Favorites favoritesQuery = new Favorites();
                    favoritesQuery.setForeignKey(id);
                    favoritesQuery.setUserId(uid);
                    Favorites favorites = favoritesService.addFavorites(favoritesQuery);
                    msg.what = 1;
                    msg.obj = favorites;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = AppException.network(e);
                }
                // 通知UI更新数据
                handler.sendMessage(msg);
            }
        }.start();
    }
   
    /**
     * 取消收藏处理
     */
    private void deleteFavorites(){
        // UI处理的handler
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1 ) {// 取消成功
                    // The buttons swap back as soon as the delete call returns without an
                    // exception; nothing is reloaded to confirm it.
                    imBtnFav.setVisibility(View.VISIBLE);
                    imBtnFaving.setVisibility(View.GONE);
                    UIHelper.ToastMessage(SeafoodDetailActivity.this, R.string.msg_fav_cancel_success);
                } else if (msg.what == -1) {
                    ((AppException) msg.obj).makeToast(SeafoodDetailActivity.this);
                }
            }
        };
      //开启线程提交数据
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    Long id = getIntent().getLongExtra("id", 0);
                    Long uid = appContext.getLoginUid();
                    // Deletes by uid and item id; any exception goes to the -1 branch and the
                    // buttons stay as they are.
                    favoritesService.deleteFavorites(uid, id);
                    msg.what = 1;
                    msg.obj = id;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                    msg.obj = AppException.network(e);
                }
                // 通知UI更新数据
                handler.sendMessage(msg);
            }
        }.start();
    }
    /**
     * 初始化固定内容
     */
    private void initContextData(SeafoodCity entity) {
        // entity.getSeafood() must be non-null, since every field below is read through it.
        nameText.setText(entity.getSeafood().getSeafoodName());
        priceText.setText("" + entity.getOutPrice());
        descText.setText(entity.getSeafood().getSeafoodDesc());
        // The string form of each type must equal an enum constant name. Otherwise valueOf throws
        // IllegalArgumentException, and it does so inside the UI handler.
        EnumSeafoodType seafoodType = EnumSeafoodType.valueOf(entity.getSeafood().getSeafoodType().toString());
        EnumSeafoodStoreType storeType = EnumSeafoodStoreType.valueOf(entity.getSeafood().getSeafoodStoretype().toString());
        // Shown as "type（store type）" with full-width parentheses.
        typeText.setText(seafoodType.getDesc() + "（" + storeType.getDesc() + "）");
        areaText.setText(entity.getSeafood().getSeafoodPlace());
        seafoodTips.setText(entity.getSeafood().getSeafoodTips());
        seafoodPerson.setText(entity.getSeafood().getSeafoodPerson());
        seafoodMake.setText(entity.getSeafood().getSeafoodMake());
        // The hotel row is hidden when its text is empty. This runs once per activity, so there is
        // no branch to show it again.
        if (StringUtils.isEmpty(entity.getSeafood().getSeafoodHotel())) {
            hotelLayout.setVisibility(View.GONE);
        } else {
            seafoodHotel.setText(entity.getSeafood().getSeafoodHotel());
        }
        // Same rule as the cart button: only 1 counts as in stock, and null or any other value
        // shows the out-of-stock text.
        if (entity.getIsMore() == null || entity.getIsMore().shortValue() != 1) {
            isMoreText.setText("无货");
        } else {
            isMoreText.setText("有货");
        }
    }
    
    /**
     * 初始化购买数量按钮
     */
    private void initNumberGroup() {
        final ImageView delText = (ImageView) findViewById(R.id.item_buy_num_del);
        final ImageView addText = (ImageView) findViewById(R.id.item_buy_num_add);
        delText.setOnClickListener(new View.OnClickListener(){
            /**
             * 数量减
             */
            @Override
            public void onClick(View v) {
                // Text that is not a whole number, such as an emptied field, counts as 0. The
                // count never goes below 1.
                Integer num = StringUtils.toInt(numText.getText());
                // For example, "3" becomes "2", while "1" stays "1".
                if (num <= 1) {
                    return;
                } 
                numText.setText((num - 1) + "");
            }
        });
        addText.setOnClickListener(new View.OnClickListener(){
            /**
             * 数量加
             */
            @Override
            public void onClick(View v) {
                // There is no upper bound; each tap adds 1, and an emptied field becomes 1.
                Integer num = StringUtils.toInt(numText.getText());
                numText.setText((num + 1) + "");
            }
        });
    }
    
    /**
     * 初始化图片轮播
     */
    private void initScrollLayout(SeafoodCity entity) {
        urls = new ArrayList<String>();
        for (Attachment attachment : entity.getSeafood().getAttachmentList()) {
            // Only attachments with media type "P" and attachment type 2 become pages, and each
            // URL is prefixed with HostUtils.APP_HOST. For example, two such attachments give a
            // counter that runs from 1/2 to 2/2.
            if ("P".equals(attachment.getAttachmentMediatype()) && attachment.getAttachmentType().shortValue() == 2) {
                urls.add(HostUtils.APP_HOST + attachment.getAttachmentFilepath());
            }
        }
        mViewPager = (ViewPager) findViewById(R.id.seafood_detail_viewpage);  
        indexText = (TextView) findViewById(R.id.view_pager_index);
        viewPagerContainer = (LinearLayout) findViewById(R.id.seafood_detail_viewpage_line);
        ImagesAdapter mAdapter = new ImagesAdapter(this, urls);
        mViewPager.setAdapter(mAdapter);  
        // A limit equal to the page count keeps every page alive, so none is destroyed while
        // swiping.
        mViewPager.setOffscreenPageLimit(urls.size());
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Touches on the surrounding container are forwarded to the pager so swipes there still
        // move it; the return value reports whether the pager consumed them.
        viewPagerContainer.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mViewPager.dispatchTouchEvent(event);
            }
            
        });
        mAdapter.change(urls);  
        // The counter starts at page 1 of the URL count.
        indexText.setText(("1/" + urls.size()));
    }
    
    /**
     * Keeps indexText in step with the pager; the other two callbacks do nothing.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {  
        @Override  
        public void onPageScrollStateChanged(int state) {  
        }  
  
        @Override  
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  
        }  
  
        @Override  
        public void onPageSelected(int position) {  
            // position is zero-based, so position 2 with 5 URLs shows "3/5".
            indexText.setText(((position + 1) + "/" + urls.size()));
        }  
    }
    
}
