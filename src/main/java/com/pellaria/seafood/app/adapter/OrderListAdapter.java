/*
 * Shows the lines of one order inside each row of ListViewOrderAdapter, which builds a new
 * instance for every order row it binds. Each row shows a picture, item name, yen-prefixed price
 * and whole-number quantity, and reuses a holder stored in the row's tag. A private comment method
 * uses a worker thread and a Handler made on the calling thread to show a success or error toast.
 */
package com.pellaria.seafood.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.seafood.app.AppException;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.BitmapManager;
import com.pellaria.seafood.app.common.HostUtils;
import com.pellaria.seafood.app.common.ImageUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.CommentService;
import com.pellaria.seafood.server.entity.Comment;
import com.pellaria.seafood.server.entity.Order;
import com.pellaria.seafood.server.entity.OrderDetail;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("static-access")
public class OrderListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Replaced in the constructor by the order's detail list; it must not be null, because
     * getCount reads its size.
     */
    private List<OrderDetail> mlistData = new ArrayList<OrderDetail>();

    private CommentService commentService = new CommentService();

    /**
     * Row backgrounds are chosen by position modulo the length; both entries are opaque white.
     */
    private int[] colors = new int[] { 0xffffffff, 0xffffffff };

	private LayoutInflater mInflater;

	/**
	 * Each instance makes its own BitmapManager, so every nested list gets a separate one.
	 */
	private BitmapManager bmpManager;

    private Order order;

	public OrderListAdapter(Context context, List<OrderDetail> mlistData, Order order) {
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
		// Returns the boxed position, not the OrderDetail.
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
			// A fresh row is inflated only when none is recycled; its views are looked up once and
			// kept in the tag.
			convertView = mInflater.inflate(R.layout.order_context_listview_items, null);
			listItemView = new ListItemView();
			listItemView.itemImage = (ImageView)convertView.findViewById(R.id.list_item_small_img);
			listItemView.itemTitle = (TextView)convertView.findViewById(R.id.list_item_name);
			listItemView.itemPricce = (TextView)convertView.findViewById(R.id.list_item_price);
			listItemView.itemNum = (TextView)convertView.findViewById(R.id.list_item_num);
			// The comment button is kept in the holder, but getView neither fills it nor attaches
			// a listener.
			listItemView.itemComment = (Button)convertView.findViewById(R.id.list_item_comment);
			convertView.setTag(listItemView);
		}
		else {
			listItemView = (ListItemView)convertView.getTag();
		}
		int colorPos = position % colors.length;
		convertView.setBackgroundColor(colors[colorPos]);
		final  OrderDetail orderDetail = mlistData.get(position);

		// Seafood offer, seafood and attachment must be non-null; the URL is APP_HOST followed
		// directly by this path.
		String imgUrl = orderDetail.getSeafoodCity().getSeafood().getAttachment().getAttachmentFilepath();

		//加载图片
		bmpManager.loadBitmap(HostUtils.APP_HOST + imgUrl, listItemView.itemImage);

		listItemView.itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		listItemView.itemTitle.setText(orderDetail.getItemName());
		listItemView.itemPricce.setText("\u00A5" + orderDetail.getItemPrice());
		// The quantity is truncated, so 2.0 shows as ×2 and 2.9 also as ×2; a null quantity throws
		// NullPointerException.
		listItemView.itemNum.setText("×" + (int) orderDetail.getItemNum().doubleValue());

		return convertView;
	}

    static class ListItemView {
        public ImageView itemImage;
        public TextView itemTitle;
        public TextView itemPricce;
        public TextView itemNum;
        public Button itemComment;
    }

	/**
	 * Posts the comment from a worker thread to a handler: what = 1 shows the success toast, and
	 * what = -1 shows the AppException carried in msg.obj.
	 */
	@SuppressLint("HandlerLeak")
	private void comment(final Comment comment) {
		// The no-argument Handler binds to the Looper of the thread calling comment, so the toasts
		// run there.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					UIHelper.ToastMessage(mContext, R.string.msg_order_comment_success);

				} else if (msg.what == -1) {
					((AppException)msg.obj).makeToast(mContext);
				}

			}
		};
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 1;
					msg.obj = comment;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = AppException.network(e);
				}
				// Queues the message to the handler's thread, not to the worker thread.
				handler.sendMessage(msg);
			}
		}.start();
	}
}
