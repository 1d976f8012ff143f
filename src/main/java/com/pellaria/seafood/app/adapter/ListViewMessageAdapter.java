/*
 * Shows messages as rows with a title and send date, plus a read-status label and unread flag for
 * some messages. getView reuses recycled rows through a ListItemView tag. It sets the status label
 * and flag visibility on every path, so a recycled row never keeps another message's status. The
 * title view is tagged with its Message so the message can be read back from the row.
 */
package com.pellaria.seafood.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.DateUtils;
import com.pellaria.seafood.server.entity.Message;

import java.util.List;

/**
 * ListView消息适配器
 */
public class ListViewMessageAdapter extends BaseAdapter {
	// 填充数据的list
	private List<Message> listItems;
	public List<Message> getListItems() {
		return listItems;
	}

	public void setListItems(List<Message> listItems) {
		this.listItems = listItems;
	}

	// 上下文
	private Context context;
	// 自定义控件集合
	static class ListItemView {
		public TextView title;
		public TextView author;
		public TextView date;
		public ImageView flagImageView;
		public TextView status;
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
	public ListViewMessageAdapter(Context context, List<Message> data,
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
		// Returns null for every position, while getItemId returns the position itself.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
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
			listItemView.title = (TextView) convertView
					.findViewById(R.id.list_item_title);
			listItemView.author = (TextView) convertView
					.findViewById(R.id.list_item_author);
			listItemView.flagImageView = (ImageView) convertView
					.findViewById(R.id.list_item_flag);
			listItemView.date = (TextView) convertView
					.findViewById(R.id.list_item_date);
			listItemView.status = (TextView) convertView
					.findViewById(R.id.list_item_status);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置内容
		Message message = listItems.get(position);
		listItemView.title.setText(message.getMessageTitle());
		listItemView.title.setTag(message);
		listItemView.date.setText(DateUtils.dateToString(DateUtils.DATAFORMATER_DATE, message.getSendDate()));
		// Only a messageMode above zero shows read state; zero or below blanks the label and hides
		// the flag. Within that, status 1 shows 未读 (unread) with the flag visible, and any other
		// status shows 已读 (read) with the flag gone.
		if(message.getMessageMode()>0){
			if(message.getStatus() == 1){
				listItemView.status.setText("未读");
				listItemView.flagImageView.setVisibility(View.VISIBLE);
			}else{
				listItemView.status.setText("已读");
				listItemView.flagImageView.setVisibility(View.GONE);
			}
		}else{
			listItemView.status.setText("");
			listItemView.flagImageView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
