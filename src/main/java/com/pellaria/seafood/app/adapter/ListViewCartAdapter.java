/*
 * Shows cart entries with a checkbox, minus and plus quantity buttons, a line total and a stock
 * label, and keeps a bottom total in an outer layout in step with user changes. Check state lives
 * in the unchecked set so recycled rows can rebind it. Each bind reattaches click listeners, which
 * reach the row's Cart through the checkbox tag. The handlers find the bottom total and sibling
 * widgets by climbing a fixed number of getParent() levels, parse the shown number, apply a delta
 * and write it back. Only the checkbox handler then calls the listener's updateSubmit.
 */
package com.pellaria.seafood.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.BitmapManager;
import com.pellaria.seafood.app.common.HostUtils;
import com.pellaria.seafood.app.common.ImageUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.ui.SeafoodDetailActivity;
import com.pellaria.seafood.server.entity.Cart;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ListView购物车适配器
 */
public class ListViewCartAdapter extends BaseAdapter {
	// 填充数据的list
	private List<Cart> listItems;

	public List<Cart> getListItems() {
		return listItems;
	}

	public void setListItems(List<Cart> listItems) {
		this.listItems = listItems;
	}

	/**
	 * Items the user has unchecked. A reused row binds its check state from here, and the cart
	 * screen counts, totals and submits by it, rows scrolled out of view included.
	 */
	private Set<Cart> unchecked = new HashSet<Cart>();

	/**
	 * Returns the live set; a Cart counts as checked exactly when it is absent here, so with an
	 * empty set every row binds checked.
	 */
	public Set<Cart> getUnchecked() {
		return unchecked;
	}

	// 上下文
	private Context context;
	private Activity current;
	// 自定义控件集合
	static class ListItemView {
		public TextView id;
		public RatingBar ratingBar;

		public TextView itemName;
		public EditText itemNum;
		public TextView itemCount;
		public TextView itemPricce;
		public TextView itemIsMore;
		public ImageView itemImage;
		public ImageView addText;
		public ImageView delText;
		public CheckBox checkBox;
	}

	private ListViewCartAdapterListener listener;

	/**
	 * Callback into the owning screen; updateSubmit runs after each checkbox click, once the
	 * bottom total has been changed.
	 */
	public interface ListViewCartAdapterListener {
		int DEL = 0;
		int RENAME = 1;

		void updateSubmit();
	}

	// 布局装载器对象
	private LayoutInflater listContainer;
	private BitmapManager bmpManager;
	private int itemViewResource;

	/**
	 * 实例化Adapter
	 * 
	 * @param current
	 * @param context
	 * @param data
	 * @param resource
	 * @param listener
	 */
	public ListViewCartAdapter(Activity current, Context context,
			List<Cart> data, int resource, ListViewCartAdapterListener listener) {
		this.current = current;
		this.context = context;
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		itemViewResource = resource;
		this.listItems = data;
		this.listener = listener;
		bmpManager = new BitmapManager(ImageUtils.getBitResource(context,
				R.drawable.default_loading));
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int arg0) {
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
			listItemView.itemName = (TextView) convertView
					.findViewById(R.id.cart_item_name);
			listItemView.itemNum = (EditText) convertView
					.findViewById(R.id.item_buy_num);
			listItemView.itemCount = (TextView) convertView
					.findViewById(R.id.cart_item_count);
			listItemView.itemPricce = (TextView) convertView
					.findViewById(R.id.cart_item_price);
			listItemView.itemIsMore = (TextView) convertView
					.findViewById(R.id.item_ismore);
			listItemView.itemImage = (ImageView) convertView
					.findViewById(R.id.cart_item_small_img);
			listItemView.checkBox = (CheckBox) convertView
					.findViewById(R.id.cart_item_checkBox);
			listItemView.delText = (ImageView) convertView
					.findViewById(R.id.item_buy_num_del);
			listItemView.addText = (ImageView) convertView
					.findViewById(R.id.item_buy_num_add);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置内容
		Cart cart = listItems.get(position);
		// Captured on each bind so the image click opens the detail screen for this row's item,
		// not for an item the recycled row showed earlier.
		final Long itemId = cart.getItemId();

		String imgUrl = cart.getSeafoodCity().getSeafood().getAttachment()
				.getAttachmentFilepath();
		bmpManager.loadBitmap(HostUtils.APP_HOST + imgUrl,
				listItemView.itemImage);
		listItemView.itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		listItemView.itemImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UIHelper.redirect(current, SeafoodDetailActivity.class, null,
						1, "id", itemId);
			}
		});
		// The row price carries a ¥ prefix, but the bottom total must stay a bare number because
		// the handlers parse it with Double.valueOf.
		listItemView.itemPricce.setText("¥" + cart.getSeafoodCity().getOutPrice());
		listItemView.itemName.setText(cart.getItemName());
		listItemView.checkBox.setTag(cart);
		// Rows bind the kept check state; the handlers only move the bottom total by deltas, so it is
		// expected to already include every checked row.
		listItemView.checkBox.setChecked(!unchecked.contains(cart));
		// A click listener rather than a checked-change listener, so the setChecked call during
		// binding never moves the total; only a user click does, and isChecked already reports the
		// new state when it runs.
		listItemView.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Cart cart = (Cart) v.getTag();
				CheckBox checkBox = (CheckBox) v;
				if (checkBox.isChecked()) {
					unchecked.remove(cart);
					// Six getParent() calls from the checkbox must land on the LinearLayout that
					// holds cart_item_all_number; changing the row or screen nesting breaks this
					// cast.
					LinearLayout ll = (LinearLayout) v.getParent().getParent()
							.getParent().getParent().getParent()
							.getParent();
					TextView allNumText = (TextView) ll
							.findViewById(R.id.cart_item_all_number);
					Double currentAllNum = Double.valueOf(allNumText.getText()
							.toString());
					// Adds the whole line, quantity times unit price, e.g. checking 3 × 12.5 adds
					// 37.5.
					Double newPrice = currentAllNum
							+ (cart.getItemNum() * cart.getSeafoodCity()
									.getOutPrice());
					allNumText.setText(newPrice + "");
				} else {
					unchecked.add(cart);
					LinearLayout ll = (LinearLayout) v.getParent().getParent()
							.getParent().getParent().getParent()
							.getParent();
					TextView allNumText = (TextView) ll
							.findViewById(R.id.cart_item_all_number);
					Double currentAllNum = Double.valueOf(allNumText.getText()
							.toString());
					// Subtracts the same line amount, so checking and then unchecking with no
					// quantity change returns the total to where it was.
					Double newPrice = currentAllNum
							- (cart.getItemNum() * cart.getSeafoodCity()
									.getOutPrice());
					allNumText.setText(newPrice + "");
				}
				listener.updateSubmit();
			}
		});

		// The null check comes first so a missing flag shows as out of stock instead of throwing
		// when the value is unboxed for == 1.
		if (cart.getSeafoodCity().getIsMore() != null
				&& cart.getSeafoodCity().getIsMore() == 1) {
			listItemView.itemIsMore.setText("有货");
		} else {
			listItemView.itemIsMore.setText("无货");
		}
		listItemView.itemNum.setText(cart.getItemNum().intValue() + "");
		// The line total is unit price times quantity, e.g. 12.5 × 3 shows 37.5.
		listItemView.itemCount.setText((cart.getSeafoodCity().getOutPrice()
				.doubleValue() * cart.getItemNum().doubleValue()) + "");

		listItemView.delText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The minus button's direct parent holds the quantity field, whose text must parse
				// as an integer.
				RelativeLayout rl = (RelativeLayout) v.getParent();
				EditText itemBuyNum = (EditText) rl
						.findViewById(R.id.item_buy_num);
				Integer num = Integer.valueOf(itemBuyNum.getText().toString());
				// A quantity of 1 is the floor: the click does nothing there, so the quantity
				// never drops below 1.
				if (num != 1) {
					// 更新商品数量
					rl = (RelativeLayout) v.getParent().getParent().getParent();
					CheckBox checkbox = (CheckBox) rl
							.findViewById(R.id.cart_item_checkBox);
					Cart cart = (Cart) checkbox.getTag();
					itemBuyNum.setText((num - 1) + "");
					// 更新总价
					LinearLayout ll = (LinearLayout) v.getParent().getParent()
							.getParent().getParent();
					TextView count = (TextView) ll
							.findViewById(R.id.cart_item_count);
					count.setText((cart.getSeafoodCity().getOutPrice()
							.doubleValue() * (num - 1))
							+ "");
					// Changes the Cart object itself, the same reference held in listItems, so
					// later binds show the new quantity.
					cart.setItemNum(Double.valueOf(num - 1));
					checkbox.setTag(cart);
					// 更新底部总价，未勾选的商品不在总价里
					ll = (LinearLayout) v.getParent().getParent().getParent()
							.getParent().getParent().getParent().getParent()
							.getParent();
					TextView allNumText = (TextView) ll
							.findViewById(R.id.cart_item_all_number);
					Double currentAllNum = Double.valueOf(allNumText.getText()
							.toString());
					// One unit price leaves the total for a checked row, e.g. 55.0 − 12.5 = 42.5.
					Double newPrice = currentAllNum
							- (checkbox.isChecked() ? cart.getSeafoodCity().getOutPrice() : 0);
					allNumText.setText(newPrice + "");
				}
			}
		});

		listItemView.addText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The plus button has no upper bound, and unlike the minus handler it fetches the
				// Cart before changing the quantity field.
				RelativeLayout rl = (RelativeLayout) v.getParent().getParent()
						.getParent();
				CheckBox checkbox = (CheckBox) rl
						.findViewById(R.id.cart_item_checkBox);
				Cart cart = (Cart) checkbox.getTag();
				rl = (RelativeLayout) v.getParent();
				EditText itemBuyNum = (EditText) rl
						.findViewById(R.id.item_buy_num);
				Integer num = Integer.valueOf(itemBuyNum.getText().toString());
				itemBuyNum.setText((num + 1) + "");
				// 更新总价
				LinearLayout ll = (LinearLayout) v.getParent().getParent()
						.getParent().getParent();
				TextView count = (TextView) ll
						.findViewById(R.id.cart_item_count);
				count.setText((cart.getSeafoodCity().getOutPrice().doubleValue() * (num + 1))
						+ "");
				cart.setItemNum(Double.valueOf(num + 1));
				checkbox.setTag(cart);
				// 更新底部总价，未勾选的商品不在总价里
				ll = (LinearLayout) v.getParent().getParent().getParent()
						.getParent().getParent().getParent().getParent()
						.getParent();
				TextView allNumText = (TextView) ll
						.findViewById(R.id.cart_item_all_number);
				Double currentAllNum = Double.valueOf(allNumText.getText()
						.toString());
				// One unit price is added for a checked row, e.g. 42.5 + 12.5 = 55.0.
				Double newPrice = currentAllNum
						+ (checkbox.isChecked() ? cart.getSeafoodCity().getOutPrice() : 0);
				allNumText.setText(newPrice + "");
			}
		});
		return convertView;
	}

}
