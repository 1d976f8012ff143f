/*
 * Drives the tab screen (MainTabActivity) and the home, search, user and city screens under
 * Robolectric, then checks which intents, results, badges, toasts and notifications come out. The
 * tab() helper builds a child screen and links it to the tab screen as its parent. Starts
 * requested by the child are then recorded on the tab screen's shadow, where assertOpensList and
 * the login tests read them. StandIn.start runs once for the class. login() stores a logged-in
 * user in the AppContext application, which later screens read. Static state
 * (MainTabActivity.bvuser, NoticeBroadCast.lastNoticeCount) carries over between screens within a
 * test.
 */
package com.pellaria.seafood.app.ui;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.StandIn;
import com.pellaria.seafood.app.common.HostUtils;
import com.pellaria.seafood.app.message.NoticeBroadCast;
import com.pellaria.seafood.app.service.MessageService;
import com.pellaria.seafood.app.service.UserService;
import com.pellaria.seafood.app.widget.AutoScrollViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The start: the tab screen, its home and search tabs and the city screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Runs once before the first test of the class, not before each test, so everything started
	 * here is shared by all tests below.
	 */
	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	private static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	/**
	 * Logs in as account "seafood" through UserService and stores the returned user with
	 * saveLoginInfo, so screens built afterwards find login info in the application.
	 */
	private static void login() {
		app().saveLoginInfo(new UserService().login("seafood", "123456", "1.0", HostUtils.APP_HESSIAN_HOST,
				app().getPhoneInfo()));
	}

	/** Builds a tab's screen the way the tab screen would host it (Robolectric's shadow answers getParent()). */
	private static <T extends Activity> T tab(MainTabActivity tabs, Class<T> cls) {
		// setup() runs the child through its whole start-up on its own. The parent and current
		// activity are linked only afterwards, so only starts the child requests later are routed
		// to the tab screen.
		T child = Robolectric.buildActivity(cls).setup().get();
		shadowOf(child).setParent(tabs);
		shadowOf(tabs).setCurrentActivity(child);
		return child;
	}

	/**
	 * Casts to TextView, so the id must name a TextView or a subclass of it; the text is copied to
	 * a String for comparison.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The seafood list the tab screen was asked to open, with its filter. */
	private static void assertOpensList(MainTabActivity tabs, String key, String value) {
		// getNextStartedActivityForResult removes the next recorded request. In the loops below,
		// each click must be matched by exactly one call, or later checks would read an earlier
		// click's intent.
		ShadowActivity.IntentForResult started = shadowOf(tabs).getNextStartedActivityForResult();
		assertEquals(SeafoodActivity.class.getName(), started.intent.getComponent().getClassName());
		// Every list opening from the home buttons, search rows and keyword search is expected to
		// use request code 1.
		assertEquals(1, started.requestCode);
		assertEquals(value, started.intent.getStringExtra(key));
	}

	@Test
	public void tabScreenShowsFourTabsAndHomeShowsWeather() throws Exception {
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Checks only that a tab spec exists for each of the four tags, not their order or labels.
		for (String tag : new String[] {"home", "search", "cart", "user"}) {
			assertNotNull(shadowOf(tabs.getTabHost()).getSpecByTag(tag));
		}

		MainActivity home = tab(tabs, MainActivity.class);
		// The three weather texts are read only after the recommendation text has become
		// non-empty.
		StandIn.waitFor(() -> text(home, R.id.main_weather_recommed).length() > 0);
		System.out.println("home: " + text(home, R.id.main_weather_date) + " " + text(home, R.id.main_weather_txt)
				+ " " + text(home, R.id.main_weather_recommed));
		assertEquals("今天", text(home, R.id.main_weather_date));
		assertEquals("晴 -2℃~8℃ 西北风3级", text(home, R.id.main_weather_txt));
		assertEquals("天气干燥，适合晾晒海产干货", text(home, R.id.main_weather_recommed));
		ImageView icon = (ImageView) home.findViewById(R.id.main_weather_img);
		// getCreatedFromResId reports the drawable resource the image came from, so this checks
		// which weather icon was chosen rather than any pixels.
		assertEquals(R.drawable.weather_qing, shadowOf(icon.getDrawable()).getCreatedFromResId());

		AutoScrollViewPager pager = (AutoScrollViewPager) home.findViewById(R.id.view_pager);
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.view_pager_point_linear);
		// Three dots stand for three pages. Moving from the first page to the second must change
		// the index text to "2/3" and give the dot at index 1 the current-point background.
		assertEquals(3, dots.getChildCount());
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		assertEquals("2/3", text(home, R.id.view_pager_index));
		assertEquals(R.drawable.focus_feature_point_cur,
				shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
	}

	@Test
	public void result201SwitchesToCartAndResultsReachTheCurrentTab() {
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		UserActivity user = tab(tabs, UserActivity.class);
		// The user screen's login prompt is expected to ask for LoginActivity with a result.
		// Because of the parent link set in tab(), that request is read from the tab screen's
		// shadow.
		user.findViewById(R.id.personal_click_for_login).performClick();
		Intent toLogin = shadowOf(tabs).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		// Login info is saved before result code 100 is delivered to the tab screen. The user
		// screen, which is the current tab, is then expected to show its logged-in layout.
		login();
		shadowOf(tabs).receiveResult(toLogin, 100, new Intent());
		assertEquals(View.VISIBLE, user.findViewById(R.id.personal_for_login).getVisibility());

		// Request code 1 with result code 201 must make "cart" the current tab.
		tabs.onActivityResult(1, 201, new Intent());
		assertEquals("cart", tabs.getTabHost().getCurrentTabTag());
	}

	@Test
	public void unreadCountReachesUserBadgeAfterLoginAndReadingAndItsNoticeOpensMessageCenter() throws Exception {
		// lastNoticeCount is static and outlives earlier tests in the same JVM. Setting it to 0
		// keeps an earlier notice count from affecting the badge and notice checks below.
		ReflectionHelpers.setStaticField(NoticeBroadCast.class, "lastNoticeCount", 0);
		ActivityController<MainTabActivity> front = Robolectric.buildActivity(MainTabActivity.class).setup();
		MainTabActivity tabs = front.get();
		tab(tabs, UserActivity.class).findViewById(R.id.personal_click_for_login).performClick();
		Intent toLogin = shadowOf(tabs).getNextStartedActivityForResult().intent;
		// The tab screen is paused while the login screen runs and resumed only after the login
		// result reaches it, as a real screen would be when covered and uncovered.
		front.pause();
		// LoginActivity is built from the very intent the tab screen recorded, so any extras the
		// user screen put on it reach the login screen.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.login_account)).setText("seafood");
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		login.findViewById(R.id.login_btn_login).performClick();
		// The rest of the test relies on the login button's work having finished, which shows as
		// the login screen finishing.
		StandIn.waitFor(login::isFinishing);
		// The expected badge value comes from MessageService rather than being fixed. It must be
		// above 1 so that, after one message is read, the count is still at least 1 and the badge
		// stays visible: 3 unread gives "3", then "2".
		int unread = new MessageService().getNewsMessageCount(1L);
		assertTrue("user 1 has unread messages", unread > 1);
		// The login screen's own result intent is delivered to the tab screen under request code
		// 100, the same path a real return from login would take.
		shadowOf(tabs).receiveResult(toLogin, 100, shadowOf(login).getResultIntent());
		front.resume();
		StandIn.waitFor(() -> MainTabActivity.bvuser.getVisibility() == View.VISIBLE);
		assertEquals(String.valueOf(unread), MainTabActivity.bvuser.getText().toString());

		front.pause();
		// Building the detail screen is what marks the message read. The tab screen is paused
		// around it and resumed, so the badge can pick up the new count.
		Intent read = new Intent(app(), MessageDetailActivity.class).putExtra("id", 3L); // seeded unread
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, read).setup().get();
		StandIn.waitFor(() -> ((TextView) detail.findViewById(R.id.item_title)).length() > 0);
		front.resume();
		String less = String.valueOf(unread - 1);
		// Both the wait condition and the assertion compare against the reduced count as text, for
		// example "2" when there were 3 unread.
		StandIn.waitFor(() -> less.equals(MainTabActivity.bvuser.getText().toString()));
		assertEquals(less, MainTabActivity.bvuser.getText().toString());

		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notice is looked up under notification id R.layout.main, the id it is expected to be
		// posted with.
		Notification notice = shadowOf(nm).getNotification(R.layout.main);
		assertEquals(R.drawable.icon, notice.icon);
		// getSavedIntent gives the intent wrapped in the notice's PendingIntent. A fresh tab
		// screen built from it must keep the reduced badge and at once start the message center.
		Intent opened = shadowOf(notice.contentIntent).getSavedIntent();
		MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class, opened).setup().get();
		assertEquals(View.VISIBLE, MainTabActivity.bvuser.getVisibility());
		assertEquals(less, MainTabActivity.bvuser.getText().toString());
		assertEquals(MessageCenterActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeCategoryButtonsOpenTheListWithTheirFilter() {
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		MainActivity home = tab(tabs, MainActivity.class);
		int[] buttons = {R.id.nav_seafood_live, R.id.nav_seafood_ice, R.id.main_nav_seafood_dry, R.id.main_nav_fish,
				R.id.main_nav_crab, R.id.main_nav_shellfish, R.id.main_nav_mollush, R.id.main_nav_shrimp,
				R.id.main_nav_algae};
		// The first three buttons filter by storage type and the rest by seafood type. So "ALIVE"
		// at index 0 is checked under seafoodStoretype, and "FISH" at index 3 under seafoodType.
		String[] filters = {"ALIVE", "ICE", "DRY", "FISH", "CRAB", "SHELLFISH", "MOLLUSH", "SHRIMP", "ALGAE"};
		for (int i = 0; i < buttons.length; i++) {
			// One click per iteration, matched by one assertOpensList call that consumes the
			// recorded start.
			home.findViewById(buttons[i]).performClick();
			assertOpensList(tabs, i < 3 ? "seafoodStoretype" : "seafoodType", filters[i]);
		}
	}

	@Test
	public void cityScreenNamesTheNearestCityAndOnlyHuludaoClosesIt() throws Exception {
		Location near = new Location(LocationManager.NETWORK_PROVIDER);
		near.setLongitude(120.70);
		near.setLatitude(40.60); // 兴城
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// Only the network provider gets a last known location, so the city screen is expected to
		// find its position through that provider.
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, near);

		// MainActivity is built on its own, without a tab screen, so the city request is recorded
		// on its own shadow and read with getNextStartedActivity.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.main_head_city).performClick();
		CityActivity city = Robolectric.buildActivity(CityActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		StandIn.waitFor(() -> text(city, R.id.gps_city).length() > 0);
		assertEquals("兴城", text(city, R.id.gps_city));

		city.findViewById(R.id.gps_city).performClick();
		assertEquals(city.getString(R.string.msg_city_check_open), ShadowToast.getTextOfLatestToast());
		// isFinishing is checked both before and after the Huludao tap, so finishing is tied to
		// that tap and not to the tap on the located city.
		assertFalse(city.isFinishing());
		city.findViewById(R.id.history_city_huludao).performClick();
		assertTrue(city.isFinishing());
	}

	@Test
	public void searchOpensTheListWithTheKeywordAndRefusesAnEmptyOne() {
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		SearchActivity search = tab(tabs, SearchActivity.class);
		EditText keyword = (EditText) search.findViewById(R.id.search_editer);

		// Input of spaces only counts as empty: the check toast appears and the tab screen records
		// no start, so the next-started lookup gives null.
		keyword.setText("  ");
		search.findViewById(R.id.search_btn).performClick();
		assertEquals(search.getString(R.string.msg_search_check_text), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tabs).getNextStartedActivityForResult());

		// The keyword is expected to go out as extra "s" with its surrounding spaces trimmed.
		keyword.setText(" 梭子蟹 ");
		search.findViewById(R.id.search_btn).performClick();
		assertOpensList(tabs, "s", "梭子蟹");
	}

	@Test
	public void searchCategoryRowsOpenTheListWithTheirFilter() {
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		SearchActivity search = tab(tabs, SearchActivity.class);
		ListView rows = (ListView) search.findViewById(R.id.search_category_listview);
		// The row order here differs from the home buttons: SHRIMP is at index 5 here but at index
		// 7 on home, so each array must follow its own screen.
		String[] filters = {"ALIVE", "ICE", "DRY", "FISH", "CRAB", "SHRIMP", "SHELLFISH", "MOLLUSH", "ALGAE"};
		assertEquals(filters.length, rows.getAdapter().getCount());
		for (int i = 0; i < filters.length; i++) {
			// Each row view is built fresh from the adapter, and the id argument is simply the
			// position i.
			rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
			assertOpensList(tabs, i < 3 ? "seafoodStoretype" : "seafoodType", filters[i]);
		}
	}
}
