/*
 * Home screen that wires the city and category buttons to other activities, runs an
 * auto-scrolling, looping image carousel with a page counter and a row of dots, and shows weather
 * fetched on a background thread. onCreate builds all of this once; onResume fetches weather again
 * and restarts scrolling, and onPause stops it. The carousel keeps imageIdList, positon and the
 * dot views in step: each page change maps the adapter's large position back to an image index,
 * which updates the counter text and moves the highlighted dot. Weather data reaches the UI thread
 * through mWeatherHandler.
 */
package com.pellaria.seafood.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.adapter.ScrollImagePagerAdapter;
import com.pellaria.seafood.app.common.HostUtils;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.WeatherService;
import com.pellaria.seafood.app.widget.AutoScrollViewPager;
import com.pellaria.seafood.server.entity.EnumSeafoodStoreType;
import com.pellaria.seafood.server.entity.EnumSeafoodType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 描述：主界面类继承于BaseActivity
 */
public class MainActivity extends BaseActivity {
	private static final String TAG = MainActivity.class.getSimpleName();	
	
	/*定义轮播图相关变量*/
	private TextView indexText;	 
	private AutoScrollViewPager viewPager;	 
	/**
	 * Its size sets the number of images and dots and is the modulus used to turn page positions
	 * into image indexes.
	 */
	private List<Integer> imageIdList;
	/**
	 * Index of the dot drawn as current; it starts at 0 to match the dot that initFocus marks
	 * current.
	 */
	private int positon = 0;//当前选中的轮播点位置
	
	private WeatherService weatherService = new WeatherService();
	/**
	 * Replaced on each initWeather call; the latest handler receives the next fetch result.
	 */
	private Handler mWeatherHandler;
	
	
	
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        
    	super.onCreate(savedInstanceState);  
        setContentView(R.layout.main);
        
        initFrameButton();  
        initNavView();
        // viewPager is assigned here, and onResume, which runs right after onCreate, depends on
        // it.
        initFocus();
        initWeather();
    }
    
    
    @Override
    public void onStart() {
    	super.onStart();
    	Log.v(TAG, "onStart()");
    }
    
    
    protected void onResume() {
		super.onResume();
		// Weather is fetched on every resume, so the first display fetches it twice: once from
		// onCreate and once here.
		initWeather();
		viewPager.startAutoScroll();//重新启动倒轮播	
	}
    
    
    protected void onPause() {
		super.onPause();
		viewPager.stopAutoScroll();//停止自动倒轮播
	}
    
    
    /**
     * 
     *绑定导航控件事件
     *
     */
    private void initFrameButton() {
    	//城市切换，更多
		ImageView imBtnMore = (ImageView) findViewById(R.id.main_head_city_more);
		// Both the arrow and the city name open CityActivity.
		imBtnMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				UIHelper.redirect(v.getContext(),CityActivity.class);
			}
		});
		//城市切换，地区名称
		TextView imBtnCity = (TextView) findViewById(R.id.main_head_city);
		imBtnCity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				UIHelper.redirect(v.getContext(),CityActivity.class);
			}
		});
	}
    
    
    
    /**
     * 
     *绑定Nav大菜单事件
     *
     */
    private void initNavView() {
    	//活体
		ImageView liveNav = (ImageView) findViewById(R.id.nav_seafood_live);
		liveNav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The three storage buttons pass the key "seafoodStoretype" with an
				// EnumSeafoodStoreType name.
				UIHelper.redirect(MainActivity.this, SeafoodActivity.class,getParent(),1,"seafoodStoretype", EnumSeafoodStoreType.ALIVE.toString());
			}
		});
		//冰冻
		ImageView iceNav = (ImageView) findViewById(R.id.nav_seafood_ice);
		iceNav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.redirect(MainActivity.this, SeafoodActivity.class,getParent(),1,"seafoodStoretype", EnumSeafoodStoreType.ICE.toString());
			}
		});
		//干货
		ImageView dryNav = (ImageView) findViewById(R.id.main_nav_seafood_dry);
		dryNav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.redirect(MainActivity.this, SeafoodActivity.class,getParent(),1,"seafoodStoretype", EnumSeafoodStoreType.DRY.toString());
			}
		});
		//鲜鱼
		ImageView fishNav = (ImageView) findViewById(R.id.main_nav_fish);
		fishNav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The species buttons pass the key "seafoodType" with an EnumSeafoodType name
				// instead.
				UIHelper.redirect(MainActivity.this, SeafoodActivity.class,getParent(),1,"seafoodType", EnumSeafoodType.FISH.toString());
			}
		});
		//蟹类
		ImageView crabNav = (ImageView) findViewById(R.id.main_nav_crab);
		crabNav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.redirect(MainActivity.this, SeafoodActivity.class,getParent(),1,"seafoodType", EnumSeafoodType.CRAB.toString());
			}
		});
		//贝壳
		ImageView shellfishNav = (ImageView) findViewById(R.id.main_nav_shellfish);
		shellfishNav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.redirect(MainActivity.this, SeafoodActivity.class,getParent(),1,"seafoodType", EnumSeafoodType.SHELLFISH.toString());
			}
		});
		//软体
		ImageView mollushNav = (ImageView) findViewById(R.id.main_nav_mollush);
		mollushNav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.redirect(MainActivity.this, SeafoodActivity.class,getParent(),1,"seafoodType", EnumSeafoodType.MOLLUSH.toString());
			}
		});
		//虾类
		ImageView shrimpNav = (ImageView) findViewById(R.id.main_nav_shrimp);
		shrimpNav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.redirect(MainActivity.this, SeafoodActivity.class,getParent(),1,"seafoodType", EnumSeafoodType.SHRIMP.toString());
			}
		});
		//海藻
		ImageView algaeNav = (ImageView) findViewById(R.id.main_nav_algae);
		algaeNav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.redirect(MainActivity.this, SeafoodActivity.class,getParent(),1,"seafoodType", EnumSeafoodType.ALGAE.toString());
			}
		});
	}
    
    
    /**
     * 
     *初始化焦点图轮播
     *
     */
    private void initFocus() {
    	viewPager = (AutoScrollViewPager)findViewById(R.id.view_pager);//倒轮播组件
		indexText = (TextView)findViewById(R.id.view_pager_index);
		
		//加载本地图片
		imageIdList = new ArrayList<Integer>();
		// Three local placeholder images pair with the three remote URLs below; the adapter
		// receives both lists.
		imageIdList.add(R.drawable.default_focus_ad);
		imageIdList.add(R.drawable.default_focus_ad);
		imageIdList.add(R.drawable.default_focus_ad);
		//加载远程图片广告
		List<String> imageUrlList = new ArrayList<String>();
		imageUrlList.add(HostUtils.APP_FOCUS_AD_01);
		imageUrlList.add(HostUtils.APP_FOCUS_AD_02);
		imageUrlList.add(HostUtils.APP_FOCUS_AD_03);
		// Infinite loop lets the pager accept positions far beyond the image count.
		viewPager.setAdapter(new ScrollImagePagerAdapter(MainActivity.this, imageIdList,imageUrlList).setInfiniteLoop(true));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Pages advance every 3000 ms.
		viewPager.setInterval(3000);// 设置播放间隔时间
		viewPager.startAutoScroll();
		// With three images, Integer.MAX_VALUE/2 is 1073741823, which leaves remainder 0 when
		// divided by 3, so the start item is 1073741823. It maps to image index 0 and leaves about
		// a billion pages available in either direction.
		viewPager.setCurrentItem(Integer.MAX_VALUE/2-Integer.MAX_VALUE/2%imageIdList.size());//此值是一个超大数，对后面让图片来个倒轮播效作准备
		// Slows the automatic page animation by a factor of 5 compared with a normal swipe.
		viewPager.setAutoScrollDurationFactor(5);
		
		//开始初始化轮播点样式
		LinearLayout pointLinear = (LinearLayout)findViewById(R.id.view_pager_point_linear);
		// One dot per image; only the first gets the current style, matching the start item that
		// maps to index 0.
		for(int i=0;i<imageIdList.size();i++){
			ImageView pointView = new ImageView(MainActivity.this);
			if(i==0){
				pointView.setBackgroundResource(R.drawable.focus_feature_point_cur);
			}else{
				pointView.setBackgroundResource(R.drawable.focus_feature_point);
			}
			pointLinear.addView(pointView);
		}
    }
    
    
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// Position 1073741824 gives 1073741824 % 3 = 1, so the counter shows "2/3" and dot 1
			// becomes current.
			indexText.setText(position%imageIdList.size()+1+"/"+imageIdList.size());
			//改变点位置
			changePointView(position%imageIdList.size());
		}
    	
    }
    
    
    public void changePointView(int cur){
		LinearLayout pointLinear = (LinearLayout)findViewById(R.id.view_pager_point_linear);
		// positon holds the previously highlighted dot. If either index has no child view, nothing
		// changes and positon keeps its old value.
		View  view= pointLinear.getChildAt(positon);
		View curView = pointLinear.getChildAt(cur);
		if(view==null || curView==null){
			return ;
		}
		ImageView pointView = (ImageView)view;
		ImageView curPointView = (ImageView)curView;
		pointView.setBackgroundResource(R.drawable.focus_feature_point);
		curPointView.setBackgroundResource(R.drawable.focus_feature_point_cur);
		positon = cur;
	}
    
    
    /**
     * 
     *初始化天气服务
     *
     */
    private void initWeather() {
    	
    	mWeatherHandler = new Handler(){
    		@Override
    		public void handleMessage(Message msg) {
    			// Only a successful fetch with data updates the views; a -1 failure message is
    			// dropped without a toast.
    			if(msg.what == 1 && msg.obj != null){
    				@SuppressWarnings("unchecked")
					Map<String,String> entity = (Map<String,String>)msg.obj;
    				if(entity != null){
    					// Each text is written only when its value is non-empty, so otherwise the
    					// previous text stays.
    					if(!StringUtils.isEmpty(entity.get("one"))) {
    						TextView weatherDate = (TextView) findViewById(R.id.main_weather_date);
    						weatherDate.setText(entity.get("one"));
    					}
    					if(!StringUtils.isEmpty(entity.get("two"))) {
    						TextView weatherTxt = (TextView) findViewById(R.id.main_weather_txt);
    						weatherTxt.setText(entity.get("two"));
    					}
    					if(!StringUtils.isEmpty(entity.get("three"))) {
    						TextView weatherRecommed = (TextView) findViewById(R.id.main_weather_recommed);
    						weatherRecommed.setText(entity.get("three"));
    					}
    					ImageView weatherImage = (ImageView) findViewById(R.id.main_weather_img);
    					// The icon is set whenever data arrives, using whatever image
    					// convertWeatherImage maps the "weather" value to.
    					weatherImage.setImageResource(weatherService.convertWeatherImage(entity.get("weather")));
    					
    				}
    			}
    		}
    	};
    	loadWeatherData(false);
    }
    
    
    /**
     * 
     *获取当前天气数据
     * @param isRefresh 是否刷新
     *
     */
    private void loadWeatherData(final boolean isRefresh) {
    	
    	new Thread(){
    		public void run() {
    			Message msg = new Message();
    			try {
    				// The network call runs off the UI thread for a fixed city name.
    				Map<String,String> entity = weatherService.getWeathers("葫芦岛");
    				msg.what = 1;
    				msg.obj = entity;
    			} catch (Exception e){
    				e.printStackTrace();
    				msg.what = -1;
    				msg.obj = AppException.network(e);
    			}
    			// Posts to whichever handler initWeather created most recently.
    			mWeatherHandler.sendMessage(msg);
    		}
    	}.start();
    }
    
    
    @Override
	public void onBackPressed() {
		// touchTime and waitTime are inherited from BaseActivity. The first press shows a tip and
		// records the time, and a second press sooner than waitTime later finishes the activity.
		// With a waitTime of 2000 ms, presses at 0 and 1500 ms exit, while presses at 0 and 2500
		// ms only show the tip again.
		long currentTime = System.currentTimeMillis();
		if ((currentTime - touchTime) >= waitTime) {
			UIHelper.ToastMessage(this, R.string.msg_back_tips);
			touchTime = currentTime;
		} else {			
			finish();		
		}
	}
}
