/*
 * Binds a list of orders to rows that show order number, creation date, total price and status,
 * each with a nested ListView of the order's lines and cancel and delete buttons. getView reuses a
 * row holder, builds a fresh OrderListAdapter for the nested list, and shows or hides the two
 * buttons from the order's status. Both buttons first ask for confirmation. They then run the
 * OrderService call on a new thread and pass the result to a Handler made on the clicking thread,
 * so view changes happen back on that thread. A cancel patches the row and the Order object in
 * place; a delete asks the listener to reload the whole list.
 */
package com.pellaria.seafood.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.DateUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.OrderService;
import com.pellaria.seafood.app.ui.OrderDetailActivity;
import com.pellaria.seafood.server.entity.EnumOrderStatus;
import com.pellaria.seafood.server.entity.Order;
import com.pellaria.seafood.server.entity.OrderDetail;

import java.util.List;

public class ListViewOrderAdapter extends BaseAdapter {

	private LayoutInflater listContainer;
	/**
	 * Layout inflated for each new row; it must hold every id looked up in getView, including the
	 * nested order_list_items_listview.
	 */
	private int itemViewResource;
	/**
	 * Rows are read straight from this list by position, so it must not be null; replacing it
	 * through setListItems does not redraw by itself.
	 */
	private List<Order> listItems;
	/**
	 * One service instance per adapter, called from the worker threads started by cannel and
	 * delete.
	 */
	private OrderService orderservice = new OrderService();
	private Context context;
	/**
	 * Activity used as the origin when a nested line is clicked and OrderDetailActivity is opened.
	 */
	private Activity current;

	/**
	 * Told to refresh after a successful delete, since the adapter does not remove the row itself.
	 */
	private UserOrderAdapterListener listener;

	/**
	 * Callback the owner supplies so it can reload the order list when the adapter asks.
	 */
	public interface UserOrderAdapterListener {
		int DEL = 0;
		int RENAME = 1;

		void refresh();
	}

	public List<Order> getListItems() {
		return listItems;
	}

	public void setListItems(List<Order> listItems) {
		this.listItems = listItems;
	}

	private BaseAdapter adapter;

	/**
	 * context is used for inflating and for toasts, and current for navigation; the two may be the
	 * same object.
	 */
	public ListViewOrderAdapter(Activity current, Context context, List<Order> data, int resource, UserOrderAdapterListener listener) {
		this.current = current;
		this.context = context;
		listContainer = LayoutInflater.from(context);
		itemViewResource = resource;
		listItems = data;
		this.listener = listener;

	}

	@Override
	public int getCount() {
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

		// A new row is inflated only when the list has none to recycle; its views are found once
		// and kept in a holder in the tag, so later binds skip findViewById.
		if (convertView == null) {

			convertView = listContainer.inflate(this.itemViewResource, null);
			listItemView = new ListItemView();

			listItemView.itemNumber = (TextView) convertView.findViewById(R.id.list_item_num);
			listItemView.itemDate = (TextView) convertView.findViewById(R.id.list_item_date);
			listItemView.itemPricce = (TextView) convertView.findViewById(R.id.list_item_price);
			listItemView.itemStatus = (TextView) convertView.findViewById(R.id.list_item_status);
			listItemView.itemCancel = (TextView) convertView.findViewById(R.id.list_item_cancel);
			listItemView.itemDelete = (TextView) convertView.findViewById(R.id.list_item_delete);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// position runs from 0 to getCount() - 1, so this get stays in range while the list is not
		// changed under the adapter.
		final Order order = listItems.get(position);

		// The nested list is not kept in the holder, so it is looked up again on every bind.
		ListView listView = (ListView) convertView.findViewById(R.id.order_list_items_listview);

		final List<OrderDetail> orderDetailList = order.getOrderDetailList();

		// A new adapter is built on every bind; the detail list must not be null, because its size
		// is read right after.
		OrderListAdapter adapter = new OrderListAdapter(context, orderDetailList, order);
		listView.setAdapter(adapter);
		UIHelper.setPullLvHeight(listView, orderDetailList.size(), null);
		// A click on any line opens the detail screen for the whole order; the clicked line's
		// position is ignored.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UIHelper.redirect(current, OrderDetailActivity.class, null, 1, "order", order);

			}
		});

		// The total comes from OrderService summed over the order's lines and is prefixed with a
		// yen sign.
		listItemView.itemPricce.setText("¥" + OrderService.getPriceCount(order.getOrderDetailList()));
		listItemView.itemNumber.setText(order.getOrderNumber());
		listItemView.itemNumber.setTag(order);
		listItemView.itemDate.setText(DateUtils.dateToString(DateUtils.DATAFORMATER_DATE, order.getOrderCreatedate()));
		listItemView.itemStatus.setText(OrderService.convertStatus(order.getOrderStatus()));
		// Cancel is offered for status numbers up to RETURN's, and delete for numbers from
		// CANCEL's upward; both are set on every bind so a recycled row never keeps the previous
		// order's buttons.
		if (order.getOrderStatus() <= EnumOrderStatus.RETURN.getStatus()) {
			listItemView.itemCancel.setVisibility(View.VISIBLE);
		} else {
			listItemView.itemCancel.setVisibility(View.GONE);
		};
		if (order.getOrderStatus() >= EnumOrderStatus.CANCEL.getStatus()) {
			listItemView.itemDelete.setVisibility(View.VISIBLE);
		} else {
			listItemView.itemDelete.setVisibility(View.GONE);
		}

		
		// The listener is replaced on each bind, so a recycled button always acts on the order
		// bound last.
		listItemView.itemCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The positive button passes the clicked view itself, so the handler can find the
				// sibling views of this row; the negative button only closes the dialog.
				new AlertDialog.Builder(v.getContext()).setTitle("确定要取消订单吗？").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						cannel(order.getId(), v, order);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// 点击事件：取消
					}
				}).show();

			}
		});
		
		// The position is captured for the delete dialog's callback.
		final int index = position;
		listItemView.itemDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				new AlertDialog.Builder(v.getContext()).setTitle("确定要删除订单吗？").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						delete(order.getId(), index);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 点击事件：取消
					}
				}).show();

			}
		});

		return convertView;
	}

	@SuppressLint("HandlerLeak")
	private void cannel(final Long id, final View v, final Order order) {
		// A Handler built with no arguments attaches to the current thread's Looper; cannel is
		// called from a click, so handleMessage runs on the main thread.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					//隐藏自身
					v.setVisibility(View.GONE);
					//修改该行状态
					LinearLayout pview = (LinearLayout) v.getParent().getParent();
					// The cast assumes the cancel button's grandparent is a LinearLayout holding
					// list_item_status; any other layout nesting throws ClassCastException here.
					TextView itemStatus = (TextView) pview.findViewById(R.id.list_item_status);

					itemStatus.setText("已取消");
					// Writing the status into the shared Order makes later binds show it as
					// cancelled and, since the status is now CANCEL's, show the delete button.
					order.setOrderStatus(EnumOrderStatus.CANCEL.getStatus());
					// The row may show another order by now; rebinding puts every row back to its
					// own order.
					notifyDataSetChanged();

					// The cancel button's direct parent must be a RelativeLayout that also holds
					// the delete button.
					RelativeLayout pview2 = (RelativeLayout) v.getParent();
					TextView itemDelete = (TextView) pview2.findViewById(R.id.list_item_delete);
					itemDelete.setVisibility(View.VISIBLE);

					UIHelper.ToastMessage(context, R.string.msg_order_cancel_success);
				} else if (msg.what == -1) {
					((AppException) msg.obj).makeToast(context);
				}

			}
		};
		// The network call runs off the main thread; any exception becomes what = -1 carrying
		// AppException.network(e), and success becomes what = 1.
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					orderservice.cancelOrder(id);
					msg.what = 1;
					msg.obj = id;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = AppException.network(e);
				}
				// The message is queued to the handler's thread, so the views are only touched
				// there.
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Same thread-and-handler pattern as cannel, but on success it asks the listener to reload
	 * instead of changing views.
	 */
	@SuppressLint("HandlerLeak")
	private void delete(final  Long id, final int index) {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					listener.refresh();

					UIHelper.ToastMessage(context, R.string.msg_order_delete_success);
				} else if (msg.what == -1) {
					((AppException) msg.obj).makeToast(context);
				}

			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					orderservice.deleteOrder(id);
					msg.what = 1;
					msg.obj = id;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = AppException.network(e);
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Holder kept in each row's tag so recycled rows reuse their looked-up views.
	 */
	static class ListItemView {
		public TextView itemNumber;
		public TextView itemDate;
		public TextView itemPricce;
		public TextView itemStatus;
		public TextView itemCancel;
		public TextView itemDelete;

	}
}
