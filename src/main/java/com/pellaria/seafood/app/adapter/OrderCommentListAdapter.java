/*
 * Shows the lines of one order in a layout that has a comment box for each line, with picture,
 * item name, price and quantity on each row. Rows reuse a holder stored in the view tag, and
 * images go through a BitmapManager built with a loading drawable.
 */
package com.pellaria.seafood.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.BitmapManager;
import com.pellaria.seafood.app.common.HostUtils;
import com.pellaria.seafood.app.common.ImageUtils;
import com.pellaria.seafood.app.service.CommentService;
import com.pellaria.seafood.server.entity.Order;
import com.pellaria.seafood.server.entity.OrderDetail;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("static-access")
public class OrderCommentListAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * The empty default is replaced by the list given to the constructor; that list must not be
	 * null, because getCount reads its size.
	 */
	private List<OrderDetail> mlistData = new ArrayList<OrderDetail>();

	private CommentService commentService = new CommentService();

	/**
	 * Row backgrounds alternate by position over this array; both entries are opaque white, so
	 * every row gets the same color.
	 */
	private int[] colors = new int[] { 0xffffffff, 0xffffffff };

	private LayoutInflater mInflater;

	private BitmapManager bmpManager;

	private Order order;

	public OrderCommentListAdapter(Context context, List<OrderDetail> mlistData, Order order) {
		this.mContext = context;
		this.mlistData = mlistData;
		mInflater = LayoutInflater.from(context);
		this.order = order;
		bmpManager = new BitmapManager(ImageUtils.getBitResource(context, R.drawable.default_loading));
	}

	@Override
	public int getCount() {
		return mlistData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the OrderDetail, so callers must index into the list
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;

		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.order_comment_context_items, null);
			listItemView = new ListItemView();
			listItemView.itemImage = (ImageView)convertView.findViewById(R.id.list_item_small_img);
			listItemView.itemTitle = (TextView)convertView.findViewById(R.id.list_item_name);
			listItemView.itemPricce = (TextView)convertView.findViewById(R.id.list_item_price);
			listItemView.itemNum = (TextView)convertView.findViewById(R.id.list_item_num);
			// The comment box is kept in the holder, and getView leaves its content untouched.
			listItemView.itemComment = (EditText)convertView.findViewById(R.id.comment_txt);
			convertView.setTag(listItemView);
		}
		else {
			listItemView = (ListItemView)convertView.getTag();
		}
		// With two colors, position 0 picks index 0, 1 picks 1 and 2 picks 0 again.
		int colorPos = position % colors.length;
		convertView.setBackgroundColor(colors[colorPos]);
		OrderDetail orderDetail = mlistData.get(position);

		// Every level of this chain must be non-null, or binding the row throws
		// NullPointerException.
		String imgUrl = orderDetail.getSeafoodCity().getSeafood().getAttachment().getAttachmentFilepath();

		//加载图片
		bmpManager.loadBitmap(HostUtils.APP_HOST + imgUrl, listItemView.itemImage);

		listItemView.itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		listItemView.itemTitle.setText(orderDetail.getItemName());
		listItemView.itemTitle.setTag(orderDetail);
		listItemView.itemPricce.setText("" + orderDetail.getItemPrice());
		// The quantity is truncated to a whole number, so 2.0 shows as ×2 and 2.7 also as ×2; a
		// null quantity throws NullPointerException.
		listItemView.itemNum.setText("×" + (int) orderDetail.getItemNum().doubleValue());

		return convertView;
	}

	static class ListItemView {
		public ImageView itemImage;
		public TextView itemTitle;
		public TextView itemPricce;
		public TextView itemNum;
		public EditText itemComment;
	}
}
