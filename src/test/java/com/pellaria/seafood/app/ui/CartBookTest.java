/*
 * Drives the cart tab, booking, payment and address screens under Robolectric against the server
 * started by StandIn, and checks both screen text and the server's records read back through the
 * services. Each test registers a fresh user and fills its cart through CartService before
 * building any screen. The book helper goes from the cart to the booking screen, types a receiver,
 * chooses delivery and a pay button, submits, and returns the intent of the screen that follows.
 * scroll moves a ListView and runs the main looper, so rows are laid out again for the new
 * position.
 */
package com.pellaria.seafood.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.StandIn;
import com.pellaria.seafood.app.service.AddressService;
import com.pellaria.seafood.app.service.CartService;
import com.pellaria.seafood.app.service.OrderService;
import com.pellaria.seafood.app.service.UserService;
import com.pellaria.seafood.server.entity.Address;
import com.pellaria.seafood.server.entity.Cart;
import com.pellaria.seafood.server.entity.EnumOrderStatus;
import com.pellaria.seafood.server.entity.Order;
import com.pellaria.seafood.server.entity.OrderDetail;
import com.pellaria.seafood.server.entity.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

/** Cart tab, booking, paying and addresses against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CartBookTest {

	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	private AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	/** Registers a fresh user, logs it in and puts the items (seafood city ids) in its cart, two of each. */
	private User login(long... items) {
		User user = new User();
		user.setUserLoginname("cart_" + System.nanoTime());
		user.setUserPassword("123456");
		user = new UserService().register(user);
		app().saveLoginInfo(user);
		for (long item : items) {
			// Each item id is a city seafood key added with quantity 2, which is why later totals
			// start from two of each item.
			new CartService().addCart(user.getId(), item, 2d);
		}
		return user;
	}

	private int cartSize(User user) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", user.getId());
		return new CartService().getPage(0, true, params).getData().size();
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private String toast(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The cart tab, as the tab host runs it, with its rows loaded when logged in. */
	private CartActivity cart(MainTabActivity tabs) throws Exception {
		final CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		shadowOf(cart).setParent(tabs);
		shadowOf(tabs).setCurrentActivity(cart);
		final TextView tips = (TextView) cart.findViewById(R.id.carr_order_tips_text);
		// Waits for the tips text and a first row only while someone is logged in; when logged out
		// the condition holds at once, since no rows will come.
		StandIn.waitFor(() -> !app().isLogin() || tips.getText().length() > 0 && cart.findViewById(R.id.cart_item_checkBox) != null);
		return cart;
	}

	/** Books the cart's checked rows with a typed address; returns the next screen's intent. */
	private Intent book(CartActivity cart, int payType) throws Exception {
		click(cart, R.id.cart_item_order_book);
		Intent intent = shadowOf(cart).getNextStartedActivity();
		assertEquals(BookActivity.class.getName(), intent.getComponent().getClassName());
		final BookActivity book = Robolectric.buildActivity(BookActivity.class, intent).setup().get();
		StandIn.waitFor(() -> text(book, R.id.order_item_all_number).length() > 0);
		((EditText) book.findViewById(R.id.user_name_editor)).setText("Li Lei");
		((EditText) book.findViewById(R.id.user_phone_editor)).setText("13800000000");
		((EditText) book.findViewById(R.id.user_detail_address_editor)).setText("Harbour Road 6");
		((EditText) book.findViewById(R.id.user_date_editor)).setText("2030-3-7");
		// Chooses delivery, then the given pay button, so payType must be a view id such as
		// R.id.user_pay_offline.
		click(book, R.id.user_pay_send);
		click(book, payType);
		click(book, R.id.book_item_submit);
		// Submitting finishes the screen only after the server answers, so the test waits before
		// reading the next intent.
		StandIn.waitFor(() -> book.isFinishing());
		return shadowOf(book).getNextStartedActivity();
	}

	@Test
	public void loggedOutCartOpensLoginThroughTabParentAndReloadsOnAnswer() throws Exception {
		app().cleanLoginInfo();
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		CartActivity cart = cart(tabs);
		assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_context_nlogin).getVisibility());
		click(cart, R.id.personal_click_for_login);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(tabs).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// Logs a user in without the login screen, then gives the tab host result code 100, as a
		// successful login would; the cart must reload and show one item.
		login(101);
		shadowOf(tabs).receiveResult(new Intent(tabs, LoginActivity.class), 100, new Intent());
		final TextView tips = (TextView) cart.findViewById(R.id.carr_order_tips_text);
		StandIn.waitFor(() -> tips.getText().toString().contains("1"));
		assertEquals(View.GONE, cart.findViewById(R.id.cart_context_nlogin).getVisibility());
		assertEquals("您的购物车有1个商品", tips.getText().toString());
	}

	@Test
	public void loggedInCartShowsRowsWithTotals() throws Exception {
		login(101, 102);
		CartActivity cart = cart(Robolectric.buildActivity(MainTabActivity.class).setup().get());
		assertEquals("您的购物车有2个商品", text(cart, R.id.carr_order_tips_text));
		assertEquals("去结算(2)", text(cart, R.id.cart_item_order_book));
		ListView list = (ListView) cart.findViewById(R.id.cart_listview);
		double total = 0;
		// Sums the subtotal shown on each row on screen, skipping children that have none; the
		// footer total must equal this sum.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView sub = (TextView) list.getChildAt(i).findViewById(R.id.cart_item_count);
			if (sub != null) total += Double.parseDouble(sub.getText().toString());
		}
		assertTrue(total > 0);
		assertEquals(total, Double.parseDouble(text(cart, R.id.cart_item_all_number)), 0.001);

		// findViewById finds the first row's buttons, so adding one raises that row from 2 to 3
		// and the total by one unit price.
		click(cart, R.id.item_buy_num_add);
		assertEquals("3", text(cart, R.id.item_buy_num));
		double price = Double.parseDouble(text(cart, R.id.cart_item_price).substring(1));
		assertEquals(total + price, Double.parseDouble(text(cart, R.id.cart_item_all_number)), 0.001);
	}

	@Test
	public void selectAllThenDeleteCheckedRows() throws Exception {
		User user = login(101, 102);
		CartActivity cart = cart(Robolectric.buildActivity(MainTabActivity.class).setup().get());
		// The rows start checked, so the select-all box unchecks them all, giving a total of 0.0
		// and a count of 0.
		click(cart, R.id.cart_item_all_checkBox);
		assertEquals("0.0", text(cart, R.id.cart_item_all_number));
		assertEquals("去结算(0)", text(cart, R.id.cart_item_order_book));

		cart.findViewById(R.id.cart_item_checkBox).performClick();
		assertEquals("去结算(1)", text(cart, R.id.cart_item_order_book));
		// After switching to edit mode, deleting the one checked row leaves one of the two rows in
		// the server's cart.
		click(cart, R.id.cart_head_edit);
		click(cart, R.id.cart_item_order_delete);
		StandIn.waitFor(() -> toast(R.string.msg_delete_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, cartSize(user));
	}

	@Test
	public void rowsScrolledOutOfViewKeepTheirCheckAndAreBookedAndTotalled() throws Exception {
		// Ten items are more than the list shows at once, which the next assert checks, so some
		// rows exist only as data.
		long[] items = { 101, 102, 103, 104, 105, 106, 107, 108, 109, 110 };
		login(items);
		CartActivity cart = cart(Robolectric.buildActivity(MainTabActivity.class).setup().get());
		ListView list = (ListView) cart.findViewById(R.id.cart_listview);
		assertTrue(list.getChildCount() < items.length);
		double total = Double.parseDouble(text(cart, R.id.cart_item_all_number));
		CheckBox first = (CheckBox) cart.findViewById(R.id.cart_item_checkBox);
		Cart unchecked = (Cart) first.getTag();
		// The row's amount is its quantity times the outPrice of its city seafood; this is what
		// leaves the total when the row is unchecked.
		double row = unchecked.getItemNum() * unchecked.getSeafoodCity().getOutPrice();
		first.performClick();
		// Changing the quantity of an unchecked row, here from 2 to 3, then 2, then 1, must not
		// change the total.
		click(cart, R.id.item_buy_num_add);
		click(cart, R.id.item_buy_num_del);
		click(cart, R.id.item_buy_num_del);
		assertEquals(total - row, Double.parseDouble(text(cart, R.id.cart_item_all_number)), 0.001);

		// Scrolling to the end and back makes the list rebuild the first row's view, so the row's
		// check state must come from the data and not from an old view.
		scroll(list, list.getCount() - 1);
		scroll(list, 0);
		assertFalse(((CheckBox) cart.findViewById(R.id.cart_item_checkBox)).isChecked());
		assertEquals("去结算(" + (items.length - 1) + ")", text(cart, R.id.cart_item_order_book));
		click(cart, R.id.cart_item_order_book);
		// The booking screen gets the checked rows as the serializable cartList extra, which must
		// hold nine rows and not the unchecked one.
		List<?> booked = (List<?>) shadowOf(cart).getNextStartedActivity().getSerializableExtra("cartList");
		assertEquals(items.length - 1, booked.size());
		for (Object booking : booked) {
			assertFalse(unchecked.getId().equals(((Cart) booking).getId()));
		}
	}

	private static void scroll(ListView list, int position) {
		list.setSelection(position);
		// Idling the main looper for 100 ms lets the list lay out its rows for the new selection
		// before the test reads them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void bookingRefusedWhenNothingCheckedOrOutOfStock() throws Exception {
		// With both rows checked, one of them item 111, booking is refused with the first toast;
		// with none checked the second toast follows, and no screen is started.
		login(101, 111);
		CartActivity cart = cart(Robolectric.buildActivity(MainTabActivity.class).setup().get());
		click(cart, R.id.cart_item_order_book);
		assertEquals(toast(R.string.msg_cart_order_select_notmore), ShadowToast.getTextOfLatestToast());
		click(cart, R.id.cart_item_all_checkBox);
		click(cart, R.id.cart_item_order_book);
		assertEquals(toast(R.string.msg_cart_order_select), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cart).getNextStartedActivity());
	}

	@Test
	public void bookingPaidOnDeliveryPlacesOrderAndEmptiesCart() throws Exception {
		User user = login(101, 102);
		CartActivity cart = cart(Robolectric.buildActivity(MainTabActivity.class).setup().get());
		Intent next = book(cart, R.id.user_pay_offline);
		assertEquals(BookOrderActivity.class.getName(), next.getComponent().getClassName());
		BookOrderActivity done = Robolectric.buildActivity(BookOrderActivity.class, next).setup().get();
		// Fetches the order again by the id in the order extra, so the checks use the server's
		// record.
		Order order = new OrderService().getOrder(((Order) next.getSerializableExtra("order")).getId());
		assertEquals(order.getOrderNumber(), text(done, R.id.order_title_num));
		assertEquals("Li Lei", order.getAddressUser());
		assertEquals(2, order.getOrderDetailList().size());
		for (OrderDetail detail : order.getOrderDetailList()) {
			assertEquals(2d, detail.getItemNum(), 0);
		}
		assertEquals(0, cartSize(user));
	}

	@Test
	public void bookingPaidOnlineReachesPayAndPayingMarksOrderPaid() throws Exception {
		login(103);
		CartActivity cart = cart(Robolectric.buildActivity(MainTabActivity.class).setup().get());
		Intent next = book(cart, R.id.user_pay_online);
		assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
		final PayActivity pay = Robolectric.buildActivity(PayActivity.class, next).setup().get();
		assertEquals(next.getStringExtra("orderNumber"), text(pay, R.id.order_number));
		click(pay, R.id.pay);
		// Paying finishes the screen after the server answers; the order's status must then equal
		// the PAYED code.
		StandIn.waitFor(() -> pay.isFinishing());
		Order order = new OrderService().getOrder((Long) next.getSerializableExtra("id"));
		assertEquals(EnumOrderStatus.PAYED.getStatus(), order.getOrderStatus());
	}

	@Test
	public void emptyReceiverNameIsRefused() throws Exception {
		// A logged-in user with an empty cart; the booking screen is built without an intent, and
		// an empty receiver name is the first field refused.
		login();
		BookActivity book = Robolectric.buildActivity(BookActivity.class).setup().get();
		click(book, R.id.book_item_submit);
		assertEquals(toast(R.string.msg_book_check_username), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addressAddedThroughDialogAndDeleted() throws Exception {
		User user = login();
		final AddressActivity screen = Robolectric.buildActivity(AddressActivity.class).setup().get();
		final TextView tips = (TextView) screen.findViewById(R.id.address_tips_text);
		StandIn.waitFor(() -> tips.getText().length() > 0);
		click(screen, R.id.address_item_add);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Each pair is a field and the toast for when it is missing; the loop submits, expects
		// that toast, then fills the field so the next check is reached.
		int[][] fields = {{R.id.address_name, R.string.msg_address_check_name},
				{R.id.address_phone, R.string.msg_address_check_phone},
				{R.id.address_text, R.string.msg_address_check_txt}};
		for (int[] field : fields) {
			dialog.findViewById(R.id.address_btn_submit).performClick();
			assertEquals(toast(field[1]), ShadowToast.getTextOfLatestToast());
			((EditText) dialog.findViewById(field[0])).setText("x" + field[0]);
		}
		((EditText) dialog.findViewById(R.id.address_user)).setText("Han Meimei");
		dialog.findViewById(R.id.address_btn_submit).performClick();
		StandIn.waitFor(() -> screen.findViewById(R.id.address_item_checkBox) != null);
		assertEquals("Han Meimei", text(screen, R.id.address_item_user));
		assertEquals(1, new AddressService().getAddressByUserId(user.getId()).size());

		((CheckBox) screen.findViewById(R.id.address_item_checkBox)).setChecked(true);
		click(screen, R.id.address_item_delete);
		// Deleting the checked row completes later; once no row remains, the server must hold no
		// address and the tips must show the empty text.
		StandIn.waitFor(() -> screen.findViewById(R.id.address_item_checkBox) == null);
		assertTrue(new AddressService().getAddressByUserId(user.getId()).isEmpty());
		assertEquals("您暂时没有收货地址哦！", tips.getText().toString());
	}

	@Test
	public void tickedAddressScrolledOutOfViewIsDeleted() throws Exception {
		User user = login();
		// Creates eight addresses through the service, each with a numbered receiver name, so the
		// deleted one can be told apart.
		for (int i = 0; i < 8; i++) {
			Address address = new Address();
			address.setUserId(user.getId());
			address.setAddressUser("Li Lei " + i);
			new AddressService().addAddress(address);
		}
		AddressActivity screen = Robolectric.buildActivity(AddressActivity.class).setup().get();
		StandIn.waitFor(() -> screen.findViewById(R.id.address_item_checkBox) != null);
		ListView list = (ListView) screen.findViewById(R.id.address_items_listview);
		screen.findViewById(R.id.address_item_checkBox).performClick();
		String ticked = text(screen, R.id.address_item_user);
		// The ticked first row is scrolled out of view before deleting, so the tick must survive
		// the reuse of that row's view.
		scroll(list, list.getCount() - 1);
		click(screen, R.id.address_item_delete);
		StandIn.waitFor(() -> new AddressService().getAddressByUserId(user.getId()).size() < 8);
		// Exactly one address is gone, and the loop checks that it is the ticked one.
		assertEquals(7, new AddressService().getAddressByUserId(user.getId()).size());
		for (Address left : new AddressService().getAddressByUserId(user.getId())) {
			assertFalse(ticked.equals(left.getAddressUser()));
		}
	}
}
