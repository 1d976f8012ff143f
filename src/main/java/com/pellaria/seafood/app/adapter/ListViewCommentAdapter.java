/*
 * Renders comments as rows with a star rating, date, text and author name. getView inflates a row
 * only when none is recycled, keeps its widgets in a ListItemView tag, then fills rating, date,
 * text and user from the Comment at that position.
 */
package com.pellaria.seafood.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.DateUtils;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.server.entity.Comment;

import java.util.List;

/**
 * ListView评论适配器
 */
public class ListViewCommentAdapter extends BaseAdapter {
	// 填充数据的list
	private List<Comment> listItems;
	public List<Comment> getListItems() {
		return listItems;
	}

	public void setListItems(List<Comment> listItems) {
		this.listItems = listItems;
	}

	// 上下文
	private Context context;
	// 自定义控件集合
	static class ListItemView {
		public TextView itemDate;
		public TextView itemOrderDate;
		public TextView itemText;
		public TextView itemUser;
		public RatingBar itemRating;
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
	public ListViewCommentAdapter(Context context, List<Comment> data,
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
			listItemView.itemRating = (RatingBar) convertView
					.findViewById(R.id.list_item_ratingbar);
			listItemView.itemDate = (TextView) convertView
					.findViewById(R.id.list_item_date);
			listItemView.itemText = (TextView) convertView
					.findViewById(R.id.list_item_text);
			listItemView.itemUser = (TextView) convertView
					.findViewById(R.id.list_item_user);
			listItemView.itemOrderDate = (TextView) convertView
					.findViewById(R.id.list_item_orderdate);

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置内容
		Comment comment = listItems.get(position);
		// The score goes through its string form into a float, e.g. 4 becomes "4" and then 4.0
		// stars; a null score shows zero stars.
		listItemView.itemRating.setRating(comment.getCommentScore()==null?0:Float.parseFloat(comment.getCommentScore()+""));
		listItemView.itemDate.setText(DateUtils.dateToString(DateUtils.DATAFORMATER_NORAL, comment.getCommentDate()));
		// Text that StringUtils.isEmpty rejects gets a fixed placeholder sentence; both branches
		// set the text, so a reused row never keeps an earlier comment's words.
		if(!StringUtils.isEmpty(comment.getCommentText())){
			listItemView.itemText.setText(comment.getCommentText());
		}else{
			listItemView.itemText.setText("这家伙很懒，什么也没有说");
		}
		listItemView.itemUser.setText(comment.getUserName());
		return convertView;
	}

}
