/*
 * Feeds a home-page banner ViewPager. Page i loads remote URL i and shows local drawable i until
 * that image arrives. An optional infinite mode reports a huge page count and wraps positions back
 * onto the images.
 */
package com.pellaria.seafood.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellaria.seafood.app.common.BitmapManager;
import com.pellaria.seafood.app.common.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页焦点图轮播：第i页加载第i个远程图片，未加载时显示第i个本地图片
 */
public class ScrollImagePagerAdapter extends PagerAdapter {

	private Context context;
	private List<String> imageUrlList;
	/**
	 * Holds one manager per local drawable id, so each manager's default image is the placeholder
	 * for the URL at the same index; the URL list must be at least as long as the id list.
	 */
	private List<BitmapManager> bmpManagers = new ArrayList<BitmapManager>();
	private boolean isInfiniteLoop;

	public ScrollImagePagerAdapter(Context context, List<Integer> imageIdList, List<String> imageUrlList) {
		this.context = context;
		this.imageUrlList = imageUrlList;
		for (Integer id : imageIdList) {
			bmpManagers.add(new BitmapManager(ImageUtils.getBitResource(context, id)));
		}
	}

	/**
	 * 是否无限循环：循环时页数取极大值，实际位置为position%图片数
	 * @param isInfiniteLoop
	 * @return 本身
	 */
	public ScrollImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		// Infinite mode reports Integer.MAX_VALUE pages; otherwise the count is the number of
		// drawable ids.
		return isInfiniteLoop ? Integer.MAX_VALUE : bmpManagers.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Wraps the pager position onto the images: with 3 images, position 7 uses index 1. At
		// least one image id is needed, because the modulus would otherwise be by zero.
		int index = position % bmpManagers.size();
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		bmpManagers.get(index).loadBitmap(imageUrlList.get(index), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
