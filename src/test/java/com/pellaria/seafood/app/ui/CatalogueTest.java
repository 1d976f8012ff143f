/*
 * Drives the seafood list, seafood detail and comment screens under Robolectric and checks both
 * what they display and what they write through the app's services, all against the data served
 * after StandIn.start(). Loading happens off the main thread, so every helper and test polls with
 * StandIn.waitFor until a progress view is gone, a text appears or a toast matches before
 * asserting. list, names, pick and footer read the list screen; detail and text read the detail
 * screen. login registers a fresh user and saves it in AppContext so cart and favourite clicks
 * pass the login check. The tests depend on fixed item ids such as 101, 102, 104 and 111 and their
 * stored names.
 */
package com.pellaria.seafood.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.StandIn;
import com.pellaria.seafood.app.service.CartService;
import com.pellaria.seafood.app.service.FavoritesService;
import com.pellaria.seafood.app.service.UserService;
import com.pellaria.seafood.server.entity.Cart;
import com.pellaria.seafood.server.entity.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

/** The catalogue: seafood list, detail and comments against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	@BeforeClass
	public static void server() throws Exception {
		// Runs once for the whole class, so all tests share one data set; tests that write cart or
		// favourite rows use a freshly registered user so their rows cannot collide.
		StandIn.start();
	}

	private static ListView list(SeafoodActivity a) throws Exception {
		final ListView lv = (ListView) a.findViewById(R.id.seafood_order_listview);
		// The head progress view turning GONE is taken as the end of a load, so callers must go
		// through this after every action that reloads the list.
		StandIn.waitFor(() -> a.findViewById(R.id.seafood_head_progress).getVisibility() == View.GONE);
		return lv;
	}

	/** The names shown in the list's rows (header and footer left out). */
	private static String names(ListView lv) {
		StringBuilder names = new StringBuilder();
		// Position 0 is the header and the last position is the footer; with an adapter count of
		// 12, for example, rows 1 to 10 are read.
		for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) {
			// Passing null as convertView makes the adapter inflate a fresh row, so no measure or
			// layout pass is needed to read it.
			View row = lv.getAdapter().getView(i, null, lv);
			names.append(((TextView) row.findViewById(R.id.list_item_name)).getText()).append(' ');
		}
		// trim removes the space after the last name; a list with no data rows gives an empty
		// string.
		return names.toString().trim();
	}

	/** Opens a filter button's pop-up and picks the item at pos, then waits for the reload. */
	private static ListView pick(SeafoodActivity a, int button, int pos) throws Exception {
		a.findViewById(button).performClick();
		// Robolectric records the most recently shown PopupWindow on the application's shadow,
		// which is how the pop-up opened by the click is found.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) popup.getContentView().findViewById(R.id.tracks)).getChildAt(pos).performClick();
		assertTrue(a.findViewById(button).isEnabled());
		return list(a);
	}

	private static String footer(ListView lv) {
		// findViewById on the ListView also searches its footer view, which holds the load-more
		// text.
		return ((TextView) lv.findViewById(R.id.listview_foot_more)).getText().toString();
	}

	private static User login() {
		User user = new User();
		// The nanoTime suffix makes each login name unique, so repeated registrations against the
		// shared server do not clash.
		user.setUserLoginname("catalogue_" + System.nanoTime());
		user.setUserPassword("123456");
		// register returns the stored user with its id; saving that into AppContext is what the
		// screens treat as being logged in.
		user = new UserService().register(user);
		((AppContext) RuntimeEnvironment.getApplication()).saveLoginInfo(user);
		return user;
	}

	private static SeafoodDetailActivity detail(long id) throws Exception {
		// The item id travels as the long extra "id"; the method then waits for the detail head
		// progress to disappear.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeafoodDetailActivity.class).putExtra("id", id);
		final SeafoodDetailActivity d = Robolectric.buildActivity(SeafoodDetailActivity.class, intent).setup().get();
		StandIn.waitFor(() -> d.findViewById(R.id.seafood_detail_head_progress).getVisibility() == View.GONE);
		return d;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void waitToast(int res) throws Exception {
		String expected = RuntimeEnvironment.getApplication().getString(res);
		StandIn.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
		// Asserting again after the wait makes the test fail with expected and actual text if the
		// toast never matched.
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listShowsFirstPageFiltersAndSortsBySales() throws Exception {
		SeafoodActivity a = Robolectric.buildActivity(SeafoodActivity.class).setup().get();
		ListView lv = list(a);
		// 12 is the header, 10 data rows and the footer; the footer still offers load_more because
		// further rows remain.
		assertEquals(12, lv.getAdapter().getCount());
		assertEquals(a.getString(R.string.load_more), footer(lv));

		assertTrue(names(pick(a, R.id.seafood_btn_order, 1)).startsWith("海虹 扇贝 带鱼"));
		// Each pick reloads with the earlier choices still applied, so the area pick narrows the
		// sales order to three rows and the type pick to one, after which the footer reads
		// load_full.
		assertEquals("扇贝 对虾 牙鲆", names(pick(a, R.id.seafood_btn_area, 2)));
		assertEquals("对虾", names(pick(a, R.id.seafood_btn_type, 3)));
		assertEquals(a.getString(R.string.load_full), footer(lv));

		// The "s" extra opens the list as a search, whose results are two rows.
		Intent search = new Intent(RuntimeEnvironment.getApplication(), SeafoodActivity.class).putExtra("s", "虾");
		SeafoodActivity s = Robolectric.buildActivity(SeafoodActivity.class, search).setup().get();
		assertEquals("对虾 皮皮虾", names(list(s)));
	}

	@Test
	public void scrollingToFooterLoadsSecondPage() throws Exception {
		SeafoodActivity a = Robolectric.buildActivity(SeafoodActivity.class).setup().get();
		final ListView lv = list(a);
		// Selecting the last position and laying the list out at 480 by 800 gives it attached
		// children and a last visible position, which the scroll listener inspects.
		lv.setSelection(lv.getCount() - 1);
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 800);
		// ListView offers no getter for its scroll listener, so the private field
		// mOnScrollListener is read directly and called with SCROLL_STATE_IDLE as if a scroll had
		// ended.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(lv, "mOnScrollListener");
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// 14 means two more data rows than the first page's 10; with no more data the footer
		// changes to load_full.
		StandIn.waitFor(() -> lv.getAdapter().getCount() == 14);
		assertEquals(14, lv.getAdapter().getCount());
		assertEquals(a.getString(R.string.load_full), footer(lv));
	}

	@Test
	public void rowOpensDetailAndResult200IsHandedUpAs201() throws Exception {
		SeafoodActivity a = Robolectric.buildActivity(SeafoodActivity.class).setup().get();
		ListView lv = list(a);
		// Position 1 is the first data row because position 0 is the header.
		View row = lv.getAdapter().getView(1, null, lv);
		lv.performItemClick(row, 1, 1);
		Intent opened = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(SeafoodDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The first row is item 101, passed on as the long extra "id".
		assertEquals(101L, opened.getLongExtra("id", 0));

		// Feeds result code 200 back as if the detail screen had returned it; the list answers by
		// setting 201 and finishing.
		shadowOf(a).receiveResult(opened, 200, new Intent());
		assertEquals(201, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void detailShowsFieldsAndComments() throws Exception {
		SeafoodDetailActivity d = detail(101);
		// The comment summary arrives after the item fields, so the test waits for the count
		// before reading anything.
		StandIn.waitFor(() -> "2".equals(text(d, R.id.comment_user_count)));
		assertEquals("大黄鱼", text(d, R.id.item_title));
		assertEquals("38.0", text(d, R.id.item_price));
		assertEquals("鱼类（冰鲜）", text(d, R.id.item_storetype));
		assertEquals("葫芦岛", text(d, R.id.item_area));
		assertEquals("渤海渔家", text(d, R.id.item_hotel));
		assertEquals("有货", text(d, R.id.item_ismore));
		assertEquals("1/1", text(d, R.id.view_pager_index));
		assertEquals("2", text(d, R.id.comment_user_count));
		assertEquals("90%", text(d, R.id.comment_per_count));
	}

	@Test
	public void loggedInUserAddsTwoToCart() throws Exception {
		User user = login();
		SeafoodDetailActivity d = detail(102);
		((EditText) d.findViewById(R.id.item_buy_num)).setText("");
		d.findViewById(R.id.item_buy_num_del).performClick();
		d.findViewById(R.id.item_buy_num_add).performClick();
		d.findViewById(R.id.item_buy_num_add).performClick();
		assertEquals("2", text(d, R.id.item_buy_num));
		d.findViewById(R.id.item_addcart).performClick();
		waitToast(R.string.msg_cart_success);

		// Reads back the first page of cart rows filtered by the user's id to confirm that the
		// click stored one row.
		List<Cart> cart = new CartService().getPage(0, true,
				Collections.<String, Object>singletonMap("userId", user.getId())).getData();
		assertEquals(1, cart.size());
		assertEquals(Long.valueOf(102), cart.get(0).getItemId());
		assertEquals(2.0, cart.get(0).getItemNum(), 0);
	}

	@Test
	public void loggedInUserFavouritesAndUnfavourites() throws Exception {
		User user = login();
		SeafoodDetailActivity d = detail(104);
		// Favouriting stores a row whose foreign key is the item id and swaps the item_fav button
		// for item_faving.
		d.findViewById(R.id.item_fav).performClick();
		waitToast(R.string.msg_fav_success);
		assertEquals(View.VISIBLE, d.findViewById(R.id.item_faving).getVisibility());
		assertEquals(Long.valueOf(104), new FavoritesService().getFavoritesByUserId(user.getId(), 104L).getForeignKey());

		d.findViewById(R.id.item_faving).performClick();
		waitToast(R.string.msg_fav_cancel_success);
		assertEquals(View.VISIBLE, d.findViewById(R.id.item_fav).getVisibility());
		// After cancelling, the lookup for this user and item returns null.
		assertNull(new FavoritesService().getFavoritesByUserId(user.getId(), 104L));
	}

	@Test
	public void addToCartNeedsLoginAndStock() throws Exception {
		// Robolectric builds a fresh application for each test, so no login is saved here and both
		// clicks show the not-logged-in toast; the count of 2 shows the favourite click raised its
		// own toast.
		SeafoodDetailActivity d = detail(101);
		d.findViewById(R.id.item_addcart).performClick();
		assertEquals(d.getString(R.string.msg_login_nologin), ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.item_fav).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(d.getString(R.string.msg_login_nologin), ShadowToast.getTextOfLatestToast());

		login();
		// Item 111 shows as out of stock, so adding it to the cart is refused with
		// msg_cart_order_notmore even when logged in.
		SeafoodDetailActivity out = detail(111);
		assertEquals("无货", text(out, R.id.item_ismore));
		out.findViewById(R.id.item_addcart).performClick();
		assertEquals(d.getString(R.string.msg_cart_order_notmore), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void commentsRowOpensPagedComments() throws Exception {
		SeafoodDetailActivity d = detail(101);
		// The comments row starts CommentActivity without a result request; the same intent is
		// then used to build that activity.
		d.findViewById(R.id.item_commnet_layout).performClick();
		Intent opened = shadowOf(d).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), opened.getComponent().getClassName());

		final CommentActivity c = Robolectric.buildActivity(CommentActivity.class, opened).setup().get();
		StandIn.waitFor(() -> c.findViewById(R.id.comment_head_progress).getVisibility() == View.GONE);
		ListView lv = (ListView) c.findViewById(R.id.comment_listview);
		// 4 is the header, the two comments counted on the detail screen and the footer.
		assertEquals(4, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("海鲜达人", ((TextView) row.findViewById(R.id.list_item_user)).getText().toString());
		assertEquals("很新鲜，清蒸味道很好", ((TextView) row.findViewById(R.id.list_item_text)).getText().toString());
		assertEquals(5f, ((RatingBar) row.findViewById(R.id.list_item_ratingbar)).getRating(), 0);
		// Only the date prefix is compared because a time follows it in the shown text.
		assertTrue(((TextView) row.findViewById(R.id.list_item_date)).getText().toString().startsWith("2024-05-03"));
		assertEquals(c.getString(R.string.load_full), ((TextView) lv.findViewById(R.id.listview_foot_more)).getText().toString());
	}
}
