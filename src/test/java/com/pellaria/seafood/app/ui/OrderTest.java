/*
 * Checks the order list, order detail and order comment screens under Robolectric against services
 * started by StandIn.start(). Before each test, twoOrders registers and logs in a fresh user and
 * submits two orders by filling the cart and calling submitOrder, so every test begins with
 * exactly those two orders for that user. row finds a list row by matching order numbers, open
 * builds any screen and waits on a predicate over one of its views, of unwraps the view's context
 * back to its Activity for shadow calls, and confirm presses the positive button of the latest
 * AlertDialog raised by cancel and delete. The last test instead logs in an existing account and
 * uses its stored order 1.
 */
package com.pellaria.seafood.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.StandIn;
import com.pellaria.seafood.app.common.DateUtils;
import com.pellaria.seafood.app.service.CartService;
import com.pellaria.seafood.app.service.CommentService;
import com.pellaria.seafood.app.service.OrderService;
import com.pellaria.seafood.app.service.UserService;
import com.pellaria.seafood.server.entity.Address;
import com.pellaria.seafood.server.entity.Cart;
import com.pellaria.seafood.server.entity.Comment;
import com.pellaria.seafood.server.entity.Order;
import com.pellaria.seafood.server.entity.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

/** Orders: the list, the detail and commenting, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	/**
	 * JUnit builds a new instance for each test, so these services and fields start fresh every
	 * time.
	 */
	private final OrderService orders = new OrderService();
	private final CartService carts = new CartService();
	private Long uid;
	/** online pay, delivered to the door: 待付款; then cash on delivery, self pick-up: 待发货 (listed first) */
	private Order online, offline;

	@BeforeClass
	public static void server() throws Exception {
		// Runs once for the class; the per-test data comes from twoOrders.
		StandIn.start();
	}

	@Before
	public void twoOrders() {
		User user = new User();
		user.setUserLoginname("order_" + System.nanoTime());
		user.setUserPassword("123456");
		user.setUserName("订单用户");
		user = new UserService().register(user);
		((AppContext) RuntimeEnvironment.getApplication()).saveLoginInfo(user);
		uid = user.getId();
		// The items are id and quantity pairs: online holds item 101 twice and 103 once, offline
		// holds 104 once; the leading Shorts set order status, pay type and delivery type.
		online = submit((short) 1, (short) 1, (short) 2, 101L, 2.0, 103L, 1.0);
		offline = submit(null, (short) 2, (short) 1, 104L, 1.0);
	}

	private Order submit(Short status, Short pay, Short delivery, Object... items) {
		// Even indexes must be Long ids and odd indexes Double quantities, otherwise the casts
		// fail.
		for (int i = 0; i < items.length; i += 2) {
			carts.addCart(uid, (Long) items[i], (Double) items[i + 1]);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", uid);
		Order order = new Order();
		order.setOrderUserid(uid);
		order.setOrderStatus(status);
		order.setPayType(pay);
		order.setDeliveryType(delivery);
		order.setAddressUser("张三");
		order.setAddressPhone("13900000000");
		order.setAddressText("葫芦岛-龙港区-海滨路1号");
		order.setDeliveryDate(DateUtils.toDate("2030-01-02 10:30:00"));
		order.setRemark("请送到门口");
		// The user's first cart page becomes the order's lines, copied into a new ArrayList and
		// submitted with an empty Address; the returned order carries the id and order number the
		// tests use.
		return orders.submitOrder(order, new ArrayList<Cart>(carts.getPage(0, true, params).getData()), new Address());
	}

	private OrderActivity list() throws Exception {
		OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView lv = activity.findViewById(R.id.user_order_listview);
		// row scans only attached children, so the wait lasts until the offline order's row is
		// actually laid out.
		StandIn.waitFor(() -> row(lv, offline) != null);
		return activity;
	}

	/** The row of the list that shows the order, or null. */
	private static View row(ListView lv, Order order) {
		// Only children currently attached to the list are scanned, not the adapter, so a row not
		// on screen also yields null.
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView num = lv.getChildAt(i).findViewById(R.id.list_item_num);
			if (num != null && order.getOrderNumber().equals(num.getText().toString())) {
				return lv.getChildAt(i);
			}
		}
		return null;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int shown(View parent, int id) {
		return parent.findViewById(id).getVisibility();
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Builds the screen and waits until the view shows what its worker thread loaded. */
	private static View open(Class<? extends Activity> cls, Intent intent, int id, Predicate<View> loaded) throws Exception {
		// android.R.id.content gives the screen's content view, so callers keep a View and reach
		// the Activity through of.
		View screen = Robolectric.buildActivity(cls, intent).setup().get().findViewById(android.R.id.content);
		StandIn.waitFor(() -> loaded.test(screen.findViewById(id)));
		return screen;
	}

	private static Activity of(View screen) {
		Context context = screen.getContext();
		// Contexts may be wrapped several times, so base contexts are unwrapped until an Activity
		// is reached.
		while (!(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return (Activity) context;
	}

	/**
	 * A TextView counts as loaded once it holds any text.
	 */
	private static final Predicate<View> TEXT = v -> ((TextView) v).length() > 0;

	@Test
	public void listShowsBothOrdersWithTheirItemsStatusAndButtons() throws Exception {
		OrderActivity activity = list();
		ListView lv = activity.findViewById(R.id.user_order_listview);
		View paying = row(lv, online), waiting = row(lv, offline);
		assertEquals("待付款", text(paying, R.id.list_item_status));
		// The price is looked up inside the status view's parent, so the search stays within that
		// container.
		assertEquals("¥101.0", text((View) paying.findViewById(R.id.list_item_status).getParent(), R.id.list_item_price));
		ListView items = paying.findViewById(R.id.order_list_items_listview);
		// The online order was submitted with two cart lines, so its nested list shows two items.
		assertEquals(2, items.getAdapter().getCount());
		assertEquals("大黄鱼", text(items.getAdapter().getView(0, null, items), R.id.list_item_name));
		assertEquals("待发货", text(waiting, R.id.list_item_status));
		for (View row : new View[] {paying, waiting}) {
			assertEquals(View.VISIBLE, shown(row, R.id.list_item_cancel));
			assertEquals(View.GONE, shown(row, R.id.list_item_delete));
		}

		activity.findViewById(R.id.user_order_btn_ago).performClick();
		// After the ago button is pressed, the adapter count drops to 2, the offline row
		// disappears and the tips view becomes visible; the after button then brings both orders
		// back.
		StandIn.waitFor(() -> lv.getAdapter().getCount() == 2);
		assertNull(row(lv, offline));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.user_order_tips).getVisibility());
		activity.findViewById(R.id.user_order_btn_after).performClick();
		StandIn.waitFor(() -> row(lv, online) != null);
		assertTrue(row(lv, offline) != null);
	}

	@Test
	public void cancellingARowChangesItsStatusButtonsAndTheStandInsOrder() throws Exception {
		View row = row(list().findViewById(R.id.user_order_listview), offline);
		row.findViewById(R.id.list_item_cancel).performClick();
		// Cancelling asks for confirmation first, so the dialog's positive button must be pressed
		// before anything is sent.
		confirm();
		StandIn.waitFor(() -> "已取消".equals(text(row, R.id.list_item_status)));
		assertEquals("已取消", text(row, R.id.list_item_status));
		assertEquals(View.GONE, shown(row, R.id.list_item_cancel));
		assertEquals(View.VISIBLE, shown(row, R.id.list_item_delete));
		// The stored status becomes 4 as well as the row's displayed text.
		assertEquals(4, orders.getOrder(offline.getId()).getOrderStatus().intValue());
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletingACancelledRowRemovesTheOrder() throws Exception {
		// Cancelling through the service before the list is opened makes the row show its delete
		// button.
		orders.cancelOrder(offline.getId());
		ListView lv = list().findViewById(R.id.user_order_listview);
		row(lv, offline).findViewById(R.id.list_item_delete).performClick();
		confirm();
		StandIn.waitFor(() -> row(lv, offline) == null);
		assertNull(row(lv, offline));
		assertTrue(row(lv, online) != null);
		assertNull(orders.getOrder(offline.getId()));
		assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailShowsTheOrderAndItsActionsAndItsAnswerReloadsTheList() throws Exception {
		OrderActivity list = list();
		ListView lv = list.findViewById(R.id.user_order_listview);
		View row = row(lv, online);
		// getPositionForView gives the adapter position of the row, whatever headers come before
		// it.
		lv.performItemClick(row, lv.getPositionForView(row), 0);
		// The recorded intent is kept so that the same request can later be answered with
		// receiveResult.
		IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
		View detail = open(OrderDetailActivity.class, opened.intent, R.id.item_status, TEXT);
		assertEquals("待付款", text(detail, R.id.item_status));
		assertEquals(online.getOrderNumber(), text(detail, R.id.item_ordernum));
		assertEquals("张三 13900000000 葫芦岛-龙港区-海滨路1号 在线支付 送货上门 2030-01-02 10:30 请送到门口 ¥101.0",
				String.join(" ", text(detail, R.id.item_user), text(detail, R.id.item_phone), text(detail, R.id.item_address),
						text(detail, R.id.item_pay), text(detail, R.id.item_delivery_type), text(detail, R.id.item_send_date),
						text(detail, R.id.item_send_time), text(detail, R.id.item_desc), text(detail, R.id.item_pay_realcount)));
		// The submit time is set when the order is stored, so only its format is checked.
		assertTrue(text(detail, R.id.item_submit_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(View.VISIBLE, shown(detail, R.id.item_pay_btn));
		assertEquals(View.GONE, shown(detail, R.id.item_recommon_btn));

		detail.findViewById(R.id.item_pay_btn).performClick();
		Intent pay = shadowOf(of(detail)).getNextStartedActivityForResult().intent;
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The pay screen receives the order id as the serializable extra "id".
		assertEquals(online.getId(), pay.getSerializableExtra("id"));

		detail.findViewById(R.id.item_cancel).performClick();
		confirm();
		StandIn.waitFor(() -> shown(detail, R.id.item_delete) == View.VISIBLE);
		assertEquals("已取消", text(detail, R.id.item_status));
		assertEquals(View.GONE, shown(detail, R.id.item_cancel));
		detail.findViewById(R.id.item_delete).performClick();
		confirm();
		// Deleting from the detail finishes it with result code 300, and the order no longer
		// exists in the service.
		StandIn.waitFor(of(detail)::isFinishing);
		assertEquals(300, shadowOf(of(detail)).getResultCode());
		assertNull(orders.getOrder(online.getId()));

		// Handing result 300 back makes the list reload, and the deleted order's row disappears.
		shadowOf(list).receiveResult(opened.intent, 300, shadowOf(of(detail)).getResultIntent());
		StandIn.waitFor(() -> row(lv, online) == null);
		assertNull(row(lv, online));
	}

	@Test
	public void buyingAgainFillsTheCartAndOpensBookingWithTheItems() throws Exception {
		// Here the detail gets the whole Order in the "order" extra rather than being opened from
		// the list.
		View detail = open(OrderDetailActivity.class, new Intent().putExtra("order", online), R.id.item_status, TEXT);
		detail.findViewById(R.id.item_again_btn).performClick();
		// peek does not consume the started intent, so getNextStartedActivity can still take it
		// afterwards.
		StandIn.waitFor(() -> shadowOf(of(detail)).peekNextStartedActivity() != null);
		Intent book = shadowOf(of(detail)).getNextStartedActivity();
		assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
		assertEquals(2, ((ArrayList<?>) book.getSerializableExtra("cartList")).size());
		// 2 counts cart rows rather than units: the online order had 101 times two and 103 once,
		// which is three units in two rows.
		assertEquals(2, carts.getCartCount(uid));
	}

	@Test
	public void commentingADeliveredOrderStoresOneCommentPerItemShownOnTheItemsDetail() throws Exception {
		((AppContext) RuntimeEnvironment.getApplication()).saveLoginInfo(
				new UserService().login("seafood", "123456", "1.0", "", Collections.<String, String>emptyMap()));
		// Order 1 belongs to the account just logged in, whose user id is 1, as checked below.
		Order delivered = orders.getOrder(1L);
		View detail = open(OrderDetailActivity.class, new Intent().putExtra("order", delivered), R.id.item_status, TEXT);
		assertEquals("已发货", text(detail, R.id.item_status));
		detail.findViewById(R.id.item_recommon_btn).performClick();
		IntentForResult opened = shadowOf(of(detail)).getNextStartedActivityForResult();
		// The comment rows exist only once the list has laid out children, so the wait checks the
		// child count.
		View comment = open(OrderCommentActivity.class, opened.intent, R.id.order_comment_listview,
				v -> ((ListView) v).getChildCount() > 0);
		ListView rows = comment.findViewById(R.id.order_comment_listview);
		assertEquals(2, rows.getChildCount());
		for (int i = 0; i < 2; i++) {
			((RatingBar) rows.getChildAt(i).findViewById(R.id.comment_item_ratingbar)).setRating(4);
			((EditText) rows.getChildAt(i).findViewById(R.id.comment_txt)).setText(" order 好吃" + i + " ");
		}
		comment.findViewById(R.id.order_comment_item_submit).performClick();
		StandIn.waitFor(of(comment)::isFinishing);
		// A successful submit finishes the comment screen with result code 301.
		assertEquals(301, shadowOf(of(comment)).getResultCode());
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 2; i++) {
			Long item = delivered.getOrderDetailList().get(i).getItemId();
			Comment stored = null;
			// Other comments may exist on the same item, so only the one with this test's text is
			// checked.
			for (Comment c : new CommentService().getCommentByList(item)) {
				if (("order 好吃" + i).equals(c.getCommentText())) {
					stored = c;
				}
			}
			assertEquals(4.0, stored.getCommentScore(), 0);
			assertEquals(1L, stored.getUserId().longValue());
		}

		// The new comment must also appear in the comment list on that item's own detail screen.
		ListView shown = open(SeafoodDetailActivity.class,
				new Intent().putExtra("id", delivered.getOrderDetailList().get(0).getItemId()), R.id.comment_listview,
				v -> ((ListView) v).getAdapter() != null).findViewById(R.id.comment_listview);
		boolean found = false;
		for (int i = 0; i < shown.getAdapter().getCount(); i++) {
			found |= "order 好吃0".equals(text(shown.getAdapter().getView(i, null, shown), R.id.list_item_text));
		}
		assertTrue(found);

		// Handing result 301 back to the order detail hides its comment button.
		shadowOf(of(detail)).receiveResult(opened.intent, 301, shadowOf(of(comment)).getResultIntent());
		assertEquals(View.GONE, shown(detail, R.id.item_recommon_btn));
	}
}
