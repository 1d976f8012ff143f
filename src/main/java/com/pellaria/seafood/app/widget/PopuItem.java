/*
 * Fixed menu entry holding an action id, title and icon; PopuJar shows the title and icon and
 * reports the action id when the row is tapped.
 */
package com.pellaria.seafood.app.widget;

import android.graphics.drawable.Drawable;

/**
 * 弹出菜单项
 */
public class PopuItem {

	private int actionId;
	private String title;
	private Drawable icon;

	public PopuItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}
}
