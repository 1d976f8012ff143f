/*
 * ViewPager that moves on one page every interval milliseconds by reposting a Runnable on a
 * Handler. It also scales the page animation by swapping in a Scroller that multiplies each
 * duration by a factor.
 */
package com.pellaria.seafood.app.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动轮播的ViewPager
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval;
	private Handler handler = new Handler();
	private DurationScroller scroller;

	private Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			setCurrentItem(getCurrentItem() + 1, true);
			// Reposting itself keeps the loop running until stopAutoScroll removes it.
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 替换ViewPager内部的Scroller，以便调整翻页动画时长
		scroller = new DurationScroller(context);
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(this, scroller);
		} catch (Exception e) {
		}
	}

	/**
	 * 设置轮播间隔(毫秒)
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	/**
	 * 开始轮播
	 */
	public void startAutoScroll() {
		// Removing first keeps repeated starts from running two loops at once.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	/**
	 * 停止轮播
	 */
	public void stopAutoScroll() {
		handler.removeCallbacks(scrollTask);
	}

	/**
	 * 设置翻页动画时长的倍数
	 */
	public void setAutoScrollDurationFactor(double factor) {
		scroller.factor = factor;
	}

	private static class DurationScroller extends Scroller {

		private double factor = 1;

		DurationScroller(Context context) {
			super(context);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// For example, a 250 ms scroll with factor 3 takes 750 ms; the product is cast down to
			// int.
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}
}
