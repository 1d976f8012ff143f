/*
 * Binds a list of Cart entries into read-only rows that show each item's picture, name, out price
 * and quantity. The constructor keeps the caller's list as given and builds one BitmapManager with
 * a loading drawable. getView inflates a row only when the ListView offers no recycled view, and
 * caches the row's widgets in a ListItemView tag. It then fills every field from the Cart at that
 * position.
 */
package com.pellaria.seafood.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.BitmapManager;
import com.pellaria.seafood.app.common.HostUtils;
import com.pellaria.seafood.app.common.ImageUtils;
import com.pellaria.seafood.server.entity.Cart;

import java.util.ArrayList;

public class BookListAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private ArrayList<Cart> mlistData=new ArrayList<Cart>();
	private Context mContext;
	/**
	 * getView picks an entry by position % 2, so even rows take index 0 and odd rows index 1; both
	 * entries hold the same value.
	 */
	private int colors[]={0xFFFFFFFF,0xFFFFFFFF};
	private BitmapManager bmpManager;
	public BookListAdapter(Context context,ArrayList<Cart> val){
		mContext=context;
		mlistData=val;
		mInflater = LayoutInflater.from(context);
		bmpManager = new BitmapManager(ImageUtils.getBitResource(context, R.drawable.default_loading));
	}
	@Override
	public int getCount() {
		return mlistData.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position boxed as an Integer, not the Cart at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView==null) {
			convertView = mInflater.inflate(R.layout.book_listview_items, null);
			listItemView = new ListItemView();
			// 获取控件对象
			listItemView.itemImage = (ImageView) convertView
					.findViewById(R.id.list_item_small_img);
			listItemView.itemTitle = (TextView) convertView
					.findViewById(R.id.list_item_name);
			listItemView.itemPricce = (TextView) convertView
					.findViewById(R.id.list_item_price);
			listItemView.itemNum = (TextView) convertView
					.findViewById(R.id.list_item_num);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		int colorPos = position % colors.length;
		convertView.setBackgroundColor(colors[colorPos]);
		// 设置内容
		Cart cart = mlistData.get(position);
		// Every link in this chain must be non-null or the bind throws; the path is joined to
		// HostUtils.APP_HOST to form the image URL.
		String imgUrl = cart.getSeafoodCity().getSeafood().getAttachment().getAttachmentFilepath();
		bmpManager.loadBitmap(HostUtils.APP_HOST + imgUrl, listItemView.itemImage);
		listItemView.itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		listItemView.itemPricce.setText(cart.getSeafoodCity().getOutPrice()+"");
		listItemView.itemTitle.setText(cart.getItemName());
		// The quantity is a Double shown truncated to an int, e.g. 2.0 shows as ×2.
		listItemView.itemNum.setText("×"+cart.getItemNum().intValue());
		return convertView;
	}
	/**
	 * Caches the row's widgets so a recycled row skips findViewById.
	 */
	static class ListItemView{		//自定义控件集合	
        public ImageView itemImage;
		public TextView itemTitle;
		public TextView itemPricce;
		public TextView itemNum;
   }
}
