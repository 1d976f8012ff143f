/*
 * Lists favourited products. Each Favorites row shows its SeafoodCity's picture, product name, out
 * price, recommendation stars and a summary of its comments. getView reuses recycled rows through
 * a ListItemView tag and starts the picture load through one shared BitmapManager. It also tags
 * the image and name views with the SeafoodCity so the product can be read back from those views.
 * The comment summary comes from CommentService.conertPercent over the product's comment list.
 */
package com.pellaria.seafood.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.BitmapManager;
import com.pellaria.seafood.app.common.HostUtils;
import com.pellaria.seafood.app.common.ImageUtils;
import com.pellaria.seafood.app.service.CommentService;
import com.pellaria.seafood.server.entity.Comment;
import com.pellaria.seafood.server.entity.Favorites;
import com.pellaria.seafood.server.entity.SeafoodCity;

import java.util.List;

/**
 * ListView收藏适配器
 */
public class ListViewFavoritesAdapter extends BaseAdapter {
	// 填充数据的list
	private List<Favorites> listItems;
	public List<Favorites> getListItems() {
		return listItems;
	}

	public void setListItems(List<Favorites> listItems) {
		this.listItems = listItems;
	}

	// 上下文
	private Context context;
	// 自定义控件集合
	static class ListItemView {
		public TextView itemName;
		public TextView itemPrice;
		public TextView itemComment;
		public RatingBar ratingBar;
		public ImageView itemImage;
	}

	// 布局装载器对象
	private LayoutInflater listContainer;
	private BitmapManager bmpManager;
	private int itemViewResource;

	/**
	 * 实例化Adapter
	 * 
	 * @param context
	 * @param data
	 * @param resource
	 */
	public ListViewFavoritesAdapter(Context context, List<Favorites> data,
			int resource) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		itemViewResource = resource;
		this.listItems = data;
		bmpManager = new BitmapManager(ImageUtils.getBitResource(context,
				R.drawable.default_loading));
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for every position, and getItemId returns 0 for every position.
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
			listItemView.itemName = (TextView) convertView
					.findViewById(R.id.list_item_name);
			listItemView.itemPrice = (TextView) convertView
					.findViewById(R.id.list_item_price);
			listItemView.itemImage = (ImageView) convertView
					.findViewById(R.id.list_item_small_img);
			listItemView.ratingBar = (RatingBar) convertView
					.findViewById(R.id.list_item_ratingbar);
			listItemView.itemComment = (TextView) convertView
					.findViewById(R.id.list_item_comment);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置内容
		Favorites favorites = listItems.get(position);
		SeafoodCity seafoodCity = favorites.getSeafoodCity();
		// 设置缩略图
		String imgUrl = seafoodCity.getSeafood().getAttachment()
				.getAttachmentFilepath();
		bmpManager.loadBitmap(HostUtils.APP_HOST + imgUrl,
				listItemView.itemImage);
		listItemView.itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		listItemView.itemImage.setTag(seafoodCity);

		listItemView.itemName.setText(seafoodCity.getSeafood().getSeafoodName());
		listItemView.itemName.setTag(seafoodCity);
		listItemView.itemPrice.setText(seafoodCity.getOutPrice()+"");
		// The commendIndex goes through its string form into a float, e.g. 3 gives 3.0 stars; null
		// shows zero stars.
		listItemView.ratingBar.setRating(seafoodCity.getSeafood().getCommendIndex()==null?0:Float.parseFloat(seafoodCity.getSeafood().getCommendIndex()+""));
		List<Comment> commentList = seafoodCity.getCommentList();
		// Null and empty lists both take the no-reviews text; otherwise the percentage from
		// conertPercent is followed by the comment count, e.g. 95 with 20 comments gives
		// 95%好评（20人）.
		if (commentList != null && commentList.size() > 0) {
			listItemView.itemComment.setText(CommentService
					.conertPercent(commentList)
					+ "%好评（" + commentList.size() + "人）");
		} else {
			listItemView.itemComment.setText("暂无评价");
		}
		return convertView;
	}

}
