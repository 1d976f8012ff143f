/*
 * Lets the user pick a city. The screen shows the city of the device's last known network
 * location, looked up on a worker thread, and a fixed entry for the one open city. Choosing the
 * open city closes the screen, while any other city, including a located one that differs, shows a
 * not-yet-open toast.
 */
package com.pellaria.seafood.app.ui;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.LBSService;

/**
 * 城市选择：定位城市与已开通城市（葫芦岛）
 */
public class CityActivity extends BaseActivity {

	private static final String OPEN_CITY = "葫芦岛";

	private ProgressBar mHeadProgress;
	private TextView gpsCity;
	private LBSService lbsService = new LBSService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city);
		initFrameButton();
		// initView must run before loadGpsCity, because loadGpsCity uses the progress bar and
		// label that initView looks up.
		initView();
		loadGpsCity();
	}

	// 头标题返回初始化
	private void initFrameButton() {
		ImageView imBtnReturn = (ImageView) findViewById(R.id.common_head_return);
		imBtnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		mHeadProgress = (ProgressBar) findViewById(R.id.city_head_progress);
		gpsCity = (TextView) findViewById(R.id.gps_city);
		gpsCity.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Uses whatever the label shows, so a tap before the lookup finishes passes the
				// layout's initial text.
				selectCity(gpsCity.getText().toString());
			}
		});
		findViewById(R.id.history_city_huludao).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectCity(OPEN_CITY);
			}
		});
	}

	private void selectCity(String city) {
		if (OPEN_CITY.equals(city)) {
			finish();
		} else {
			UIHelper.ToastMessage(this, R.string.msg_city_check_open);
		}
	}

	/**
	 * 按设备最近的位置取城市名
	 */
	private void loadGpsCity() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Reads only the cached network-provider fix and requests no new one; the app needs
		// location permission at run time for this call.
		Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		// Without a fix, the label keeps its layout text and no lookup starts.
		if (location == null) {
			return;
		}
		final double latitude = location.getLatitude();
		final double longitude = location.getLongitude();
		mHeadProgress.setVisibility(View.VISIBLE);
		// Created on the UI thread so the result is applied there, while the lookup runs on a
		// plain thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mHeadProgress.setVisibility(View.GONE);
				gpsCity.setText((String) msg.obj);
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.obj = lbsService.getCity(latitude, longitude);
				handler.sendMessage(msg);
			}
		}.start();
	}
}
