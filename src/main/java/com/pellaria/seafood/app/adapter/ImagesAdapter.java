/*
 * Backs a ViewPager that shows one remote image per page from a list of URLs. Each page gets a
 * fresh ImageView that a shared BitmapManager fills, with the loading drawable shown until the
 * download finishes.
 */
package com.pellaria.seafood.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.BitmapManager;
import com.pellaria.seafood.app.common.ImageUtils;

import java.util.List;

/**
 * 详情页图片浏览：每页一张远程图片
 */
public class ImagesAdapter extends PagerAdapter {

	private Context context;
	private List<String> urls;
	private BitmapManager bmpManager;

	public ImagesAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
		// 远程图片加载完成前显示默认图片
		bmpManager = new BitmapManager(ImageUtils.getBitResource(context, R.drawable.default_loading));
	}

	/**
	 * 更换图片地址并刷新
	 * @param urls
	 */
	public void change(List<String> urls) {
		// Replaces the list that getCount reads, so the pager sees the new size.
		this.urls = urls;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the ImageView itself as the
		// page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		bmpManager.loadBitmap(urls.get(position), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
