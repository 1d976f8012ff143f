/*
 * Binds seafood offers to list rows that show a picture, name, price, star rating and a comment
 * summary. getView reuses a view holder kept in each row's tag. It gives the image URL and target
 * view to a BitmapManager built with a loading drawable, then fills the text and rating from the
 * offer and its nested seafood.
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
import com.pellaria.seafood.server.entity.SeafoodCity;

import java.util.List;

public class ListViewSeafoodAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	private int itemViewResource;
	private List<SeafoodCity> listItems;
	private Context context;
	/**
	 * Made once with the default_loading drawable and shared by every row this adapter binds.
	 */
	private BitmapManager bmpManager;

	public List<SeafoodCity> getListItems(){
		return listItems;
	}

	public void setListItems(List<SeafoodCity> listItems){
		this.listItems = listItems;
	}

	public ListViewSeafoodAdapter(Context context, List<SeafoodCity> data, int resource) {
		this.context = context;
		listContainer = LayoutInflater.from(context);
		itemViewResource = resource;
		listItems = data;
		bmpManager = new BitmapManager(ImageUtils.getBitResource(context, R.drawable.default_loading));
	}

	@Override
	public int getCount() {
		// listItems must not be null; each call reads its size directly.
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Log.d("method", "getView");

		ListItemView listItemView = null;

		// Views are inflated and looked up only for a new row; recycled rows get their holder back
		// from the tag.
		if(convertView == null) {

			convertView = listContainer.inflate(this.itemViewResource, null);

			listItemView = new ListItemView();

			listItemView.itemName = (TextView) convertView.findViewById(R.id.list_item_name);
			listItemView.itemPrice = (TextView) convertView.findViewById(R.id.list_item_price);
			listItemView.itemImage = (ImageView) convertView.findViewById(R.id.list_item_small_img);
			listItemView.ratingBar = (RatingBar) convertView.findViewById(R.id.list_item_ratingbar);
			listItemView.itemComment = (TextView) convertView.findViewById(R.id.list_item_comment);
			
			convertView.setTag(listItemView);
		}
		else {
			listItemView = (ListItemView) convertView.getTag();
		}
		SeafoodCity seafoodCity = listItems.get(position);

		// The seafood and its attachment must not be null; the URL is APP_HOST followed directly
		// by this path, with no separator added.
		String imgUrl = seafoodCity.getSeafood().getAttachment().getAttachmentFilepath();

		//加载图片
		bmpManager.loadBitmap(HostUtils.APP_HOST + imgUrl, listItemView.itemImage);

		listItemView.itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// The entry is stored on the image and name views so code holding only the view can get
		// the offer back.
		listItemView.itemImage.setTag(seafoodCity);

		listItemView.itemName.setText(seafoodCity.getSeafood().getSeafoodName());

		listItemView.itemName.setTag(seafoodCity);

		// String concatenation turns the price into text; a null price would show as "null".
		listItemView.itemPrice.setText("" + seafoodCity.getOutPrice());

		// A null index gives 0 stars; otherwise its text is parsed, for example 4.5 gives 4.5f,
		// and text that is not a number throws NumberFormatException.
		listItemView.ratingBar.setRating(seafoodCity.getSeafood().getCommendIndex() == null ? 0f : Float.parseFloat(seafoodCity.getSeafood().getCommendIndex().toString()));

		List<Comment>  commentList = seafoodCity.getCommentList();
		
		// A null or empty list shows the no-review text; a list of 8 shows the percentage from
		// CommentService followed by the count 8.
		if (commentList != null && commentList.size() > 0) {
			listItemView.itemComment.setText(CommentService.conertPercent(commentList) + "%好评（"+commentList.size()+"人）");
		} else {
			listItemView.itemComment.setText("暂无评价");
		}

		return convertView;
	}


	static class ListItemView {
		public TextView itemName;
		public TextView itemPrice;
		public ImageView itemImage;
		public RatingBar ratingBar;
		public TextView itemComment;

	}
}
