/*
 * Drop-down menu held in a PopupWindow. Each added PopuItem becomes a TextView row in a
 * LinearLayout, in the order it was added. Tapping a row reports its position and action id to the
 * click listener and then closes the window, which calls the dismiss listener. show sets the
 * window to the anchor's width and places it below the anchor.
 */
package com.pellaria.seafood.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellaria.seafood.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单，显示在锚点控件下方
 */
public class PopuJar {

	private LayoutInflater inflater;
	private PopupWindow window;
	private LinearLayout tracks;
	private List<PopuItem> items = new ArrayList<PopuItem>();
	private OnPopuItemClickListener itemClickListener;
	private OnDismissListener dismissListener;

	/**
	 * 菜单项点击
	 */
	public interface OnPopuItemClickListener {
		void onItemClick(PopuJar source, int pos, int actionId);
	}

	/**
	 * 菜单关闭
	 */
	public interface OnDismissListener {
		void onDismiss();
	}

	/**
	 * @param context
	 * @param orientation 菜单项排列方向(LinearLayout.HORIZONTAL/VERTICAL)
	 */
	public PopuJar(Context context, int orientation) {
		inflater = LayoutInflater.from(context);
		View root = inflater.inflate(R.layout.popup_vertical, null);
		tracks = (LinearLayout) root.findViewById(R.id.tracks);
		tracks.setOrientation(orientation);
		// The last argument makes the window focusable, so it receives touches and key events
		// while it is shown.
		window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup));
		window.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Runs on every close, whether from a row tap or otherwise, so
				// setOnDismissListener must have been called before the menu first closes.
				dismissListener.onDismiss();
			}
		});
	}

	public void addPopuItem(PopuItem item) {
		// Read before adding, so the first item gets 0 and the second gets 1, matching each item's
		// index in items.
		final int pos = items.size();
		items.add(item);
		TextView title = (TextView) inflater.inflate(R.layout.popup_action_item_vertical, tracks, false);
		title.setText(item.getTitle());
		title.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setOnPopuItemClickListener must have been called before any row can be tapped.
				itemClickListener.onItemClick(PopuJar.this, pos, items.get(pos).getActionId());
				window.dismiss();
			}
		});
		tracks.addView(title);
	}

	public PopuItem getPopuItem(int pos) {
		return items.get(pos);
	}

	public void setOnPopuItemClickListener(OnPopuItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		this.dismissListener = listener;
	}

	/**
	 * 在锚点控件下方显示，宽度同锚点
	 * @param anchor
	 */
	public void show(View anchor) {
		window.setWidth(anchor.getWidth());
		window.showAsDropDown(anchor);
	}
}
