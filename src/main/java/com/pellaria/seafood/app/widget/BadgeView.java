/*
 * TextView badge that places itself over a target view. The constructor moves the target into a
 * new FrameLayout, at the target's old index and with its old layout params, and adds the badge at
 * the frame's top-right corner.
 */
package com.pellaria.seafood.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 数字角标，显示在目标控件的右上角
 */
public class BadgeView extends TextView {

	/**
	 * 用一个FrameLayout替换目标控件在父布局中的位置，目标控件和角标都放在其中
	 * @param context
	 * @param target 目标控件
	 */
	public BadgeView(Context context, View target) {
		super(context);
		// The target must already be attached to a ViewGroup parent; the new container takes its
		// place there.
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		parent.addView(container, index, lp);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
