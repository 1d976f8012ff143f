/*
 * Shows addresses as rows with a checkbox, and keeps the ticked addresses in a set that outlives
 * row recycling. getView inflates a row only when none is recycled, and wires the checkbox
 * listener once per inflated row. Each bind tags the checkbox with its Address and sets the tick
 * from the set. The listener adds or removes whichever Address the tag holds when the change
 * happens. getChecked hands that same set to the screen that owns the list.
 */
package com.pellaria.seafood.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.server.entity.Address;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ListView地址适配器
 */
public class ListViewAddressAdapter extends BaseAdapter {
	// 填充数据的list
	private List<Address> listItems;
	public List<Address> getListItems() {
		return listItems;
	}

	public void setListItems(List<Address> listItems) {
		this.listItems = listItems;
	}

	/**
	 * Ticked addresses, kept while their rows are scrolled out of view and reused.
	 */
	private Set<Address> checked = new HashSet<Address>();

	/**
	 * Returns the live set, not a copy, so changes made through it show on the next bind;
	 * membership follows Address.equals and hashCode.
	 */
	public Set<Address> getChecked() {
		return checked;
	}

	// 上下文
	private Context context;
	// 自定义控件集合
	static class ListItemView {
		public TextView itemName;
		public TextView itemUser;
		public TextView itemPhone;
		public TextView itemText;
		public CheckBox checkBox;
	}
	// 布局装载器对象
	private LayoutInflater listContainer;
	private int itemViewResource;

	/**
	 * 实例化Adapter
	 * 
	 * @param context
	 * @param data
	 * @param resource
	 */
	public ListViewAddressAdapter(Context context, List<Address> data,
			int resource) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		itemViewResource = resource;
		this.listItems = data;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for every position, and getItemId returns 0; the Address list itself is
		// reachable through getListItems.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	// 创建一个View，代表ListView的一行
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("method", "getView");
		ListItemView listItemView = null;
		if (convertView == null) {
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(this.itemViewResource, null);
			listItemView = new ListItemView();
			// 获取控件对象
			listItemView.checkBox = (CheckBox) convertView
					.findViewById(R.id.address_item_checkBox);
			// The listener is attached once per inflated row but reads the tag when it fires, so
			// it acts on the Address the row is bound to now, not the one it was inflated for.
			listItemView.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton box, boolean isChecked) {
					if (isChecked) {
						checked.add((Address) box.getTag());
					} else {
						checked.remove(box.getTag());
					}
				}
			});
			listItemView.itemName = (TextView) convertView
					.findViewById(R.id.address_item_name);
			listItemView.itemUser = (TextView) convertView
					.findViewById(R.id.address_item_user);
			listItemView.itemPhone = (TextView) convertView
					.findViewById(R.id.address_item_phone);
			listItemView.itemText = (TextView) convertView
					.findViewById(R.id.address_item_text);

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置内容
		Address address = listItems.get(position);
		// The tag must be set before setChecked below, because setChecked fires the listener,
		// which would otherwise add or remove the previously bound Address.
		listItemView.checkBox.setTag(address);
		// Rows are recycled, so the box is set on every bind from the kept ticks; otherwise a reused
		// row would keep another address's tick.
		listItemView.checkBox.setChecked(checked.contains(address));
		listItemView.itemName.setText(address.getAddressName());
		listItemView.itemUser.setText(address.getAddressUser());
		listItemView.itemPhone.setText(address.getAddressPhone());
		listItemView.itemText.setText(address.getAddressText());
		return convertView;
	}

}
