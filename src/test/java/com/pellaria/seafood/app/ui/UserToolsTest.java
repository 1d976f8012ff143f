/*
 * Exercises the user-tab tools under Robolectric: favourites, reading messages, feedback, the
 * settings switches, the update check, the about and help pages and the image cache. Most tests
 * first get a user through UserService, either by registering a new login name or by logging in as
 * "seafood". They then build screens from intents and check toasts, started intents, result codes
 * and service state. RecordingWebView, installed for the whole class through @Config, keeps every
 * URL a web view loads so the about page's script call can be found. StandIn.start runs once
 * before the first test.
 */
package com.pellaria.seafood.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.StandIn;
import com.pellaria.seafood.app.common.HostUtils;
import com.pellaria.seafood.app.common.UpdateManager;
import com.pellaria.seafood.app.message.NoticeBroadCast;
import com.pellaria.seafood.app.service.FavoritesService;
import com.pellaria.seafood.app.service.MessageService;
import com.pellaria.seafood.app.service.UserService;
import com.pellaria.seafood.server.entity.EnumMessageType;
import com.pellaria.seafood.server.entity.Favorites;
import com.pellaria.seafood.server.entity.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** The rest of the user tab: favourites, messages, feedback, settings, about, help and the update check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UserToolsTest.RecordingWebView.class)
public class UserToolsTest {

	/** Keeps every URL a web view is asked to load (the stock shadow keeps only the last). */
	@Implements(WebView.class)
	public static class RecordingWebView extends ShadowWebView {
		/**
		 * An instance field, so each WebView's shadow keeps its own list, which the about test
		 * reaches through Shadow.extract.
		 */
		final List<String> urls = new ArrayList<String>();

		@Implementation
		protected void loadUrl(String url) {
			// The URL is recorded first and then passed to the stock shadow, so getLastLoadedUrl
			// still works; the help check relies on it.
			urls.add(url);
			super.loadUrl(url);
		}
	}

	/**
	 * Set per test instance; it is the same Robolectric application the screens under test run in.
	 */
	private final AppContext app = (AppContext) RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	private User login(String prefix) {
		User user = new User();
		// System.nanoTime makes the requested login name differ on every call, so a name already
		// registered in an earlier test or run is not asked for again.
		user.setUserLoginname(prefix + System.nanoTime());
		user.setUserPassword("123456");
		user = new UserService().register(user);
		// The user returned by register, not the local object, is saved, so its assigned id is
		// what later service calls and screens use.
		app.saveLoginInfo(user);
		return user;
	}

	/**
	 * Resolves a string resource from the application. It is named for its use as the expected
	 * toast text.
	 */
	private static String toast(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Taps the list's row at position (0 is the pull-to-refresh header). */
	private static void tapRow(ListView list, int position) {
		// The row view is built fresh with getView. The id passed is the adapter's item id for
		// that position, unlike StartTest's search rows, which pass the position.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void favouriteAddedOnDetailShowsInListAndOpensItsDetail() throws Exception {
		login("fav");
		// Opens the detail for item 102 directly, without going through the list.
		Intent open = new Intent(app, FavoritesDetailActivity.class).putExtra("id", 102L);
		final FavoritesDetailActivity detail = start(FavoritesDetailActivity.class, open);
		StandIn.waitFor(() -> ((TextView) detail.findViewById(R.id.item_title)).length() > 0);
		detail.findViewById(R.id.item_fav).performClick();
		// The favourite counts as added once the "faving" marker shows; the success toast is
		// checked after that.
		StandIn.waitFor(() -> detail.findViewById(R.id.item_faving).getVisibility() == View.VISIBLE);
		assertEquals(toast(R.string.msg_fav_success), ShadowToast.getTextOfLatestToast());

		final FavoritesActivity favs = start(FavoritesActivity.class, new Intent(app, FavoritesActivity.class));
		final ListView list = (ListView) favs.findViewById(R.id.user_fav_listview);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 3); // header, the favourite, footer
		assertEquals("您有1个关注的商品", ((TextView) favs.findViewById(R.id.fav_tips_text)).getText().toString());
		// Position 1 is the single favourite row, because the header takes position 0.
		tapRow(list, 1);
		Intent next = shadowOf(favs).getNextStartedActivity();
		assertEquals(FavoritesDetailActivity.class.getName(), next.getComponent().getClassName());
		// The list must pass the favourite's item id, 102, on to the detail screen as extra "id".
		assertEquals(102L, next.getLongExtra("id", 0));
	}

	@Test
	public void favouriteDetailOffersCartUnfavouriteCommentsAndGoToCart() throws Exception {
		User user = login("detail");
		// The favourite is added through FavoritesService rather than the screen, so this test
		// starts from an item already marked as favourite.
		new FavoritesService().addFavorites(favorite(user.getId(), 103L));
		FavoritesActivity favs = start(FavoritesActivity.class, new Intent(app, FavoritesActivity.class));
		final ListView list = (ListView) favs.findViewById(R.id.user_fav_listview);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 3);
		tapRow(list, 1);
		// getNextStartedActivityForResult is used here, unlike the previous test, because its
		// request intent is needed later to hand the detail's result back to the list.
		Intent open = shadowOf(favs).getNextStartedActivityForResult().intent;
		final FavoritesDetailActivity detail = start(FavoritesDetailActivity.class, open);
		StandIn.waitFor(() -> detail.findViewById(R.id.item_faving).getVisibility() == View.VISIBLE
				&& ((TextView) detail.findViewById(R.id.item_title)).length() > 0);

		((EditText) detail.findViewById(R.id.item_buy_num)).setText("");
		// With the count field emptied, one decrement followed by one increment must leave "1".
		detail.findViewById(R.id.item_buy_num_del).performClick();
		detail.findViewById(R.id.item_buy_num_add).performClick();
		assertEquals("1", ((TextView) detail.findViewById(R.id.item_buy_num)).getText().toString());
		detail.findViewById(R.id.item_addcart).performClick();
		// The add-to-cart toast is awaited by its exact text, because earlier toasts such as the
		// favourite toast may still be the latest one.
		StandIn.waitFor(() -> toast(R.string.msg_cart_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(toast(R.string.msg_cart_success), ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.item_commnet_layout).performClick();
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(103L, comments.getLongExtra("id", 0));

		detail.findViewById(R.id.item_faving).performClick();
		StandIn.waitFor(() -> detail.findViewById(R.id.item_fav).getVisibility() == View.VISIBLE);
		// The unfavourite is checked in the service's data, not only in the screen: no favourite
		// for this user and item 103 may remain.
		assertNull(new FavoritesService().getFavoritesByUserId(user.getId(), 103L));

		// "go to cart": the detail answers 200, which the list hands up to the tab screen as 201
		detail.findViewById(R.id.item_cart).performClick();
		assertEquals(200, shadowOf(detail).getResultCode());
		assertTrue(detail.isFinishing());
		// The detail's own result code and intent are delivered to the list under the original
		// request, so the 200-to-201 mapping is tested end to end.
		shadowOf(favs).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals(201, shadowOf(favs).getResultCode());
		assertTrue(favs.isFinishing());
	}

	private static Favorites favorite(Long userId, Long itemId) {
		// Only the user id and the item id (the foreign key) are set; the id is left for the
		// service to assign.
		Favorites f = new Favorites();
		f.setUserId(userId);
		f.setForeignKey(itemId);
		return f;
	}

	@Test
	public void messageOpenedFromItsTypeIsMarkedReadAndTheListReloads() throws Exception {
		app.saveLoginInfo(new UserService().login("seafood", "123456", "1.0", HostUtils.APP_HESSIAN_HOST,
				app.getPhoneInfo()));
		MessageCenterActivity center = start(MessageCenterActivity.class, new Intent(app, MessageCenterActivity.class));
		// The POP entry of the message center is expected to start MessageActivity, which is then
		// built from that exact intent.
		center.findViewById(R.id.user_message_pop).performClick();
		final MessageActivity messages = start(MessageActivity.class, shadowOf(center).getNextStartedActivity());
		final ListView list = (ListView) messages.findViewById(R.id.message_listview);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals(4, list.getAdapter().getCount()); // header, the two POP messages, footer
		int unread = 0;
		// Scans the two message rows, positions 1 and 2, for the one marked "未读". unread keeps the
		// last such position, and 0 means none was found.
		for (int i = 1; i <= 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			if ("未读".equals(((TextView) row.findViewById(R.id.list_item_status)).getText().toString()))
				unread = i;
		}
		assertTrue("a seeded unread POP message", unread > 0);

		// The count is taken before the tap, so the check after opening can require a drop of
		// exactly one.
		int before = new MessageService().getNewsMessageCount(1L);
		tapRow(list, unread);
		Intent open = shadowOf(messages).getNextStartedActivityForResult().intent;
		final MessageDetailActivity detail = start(MessageDetailActivity.class, open);
		StandIn.waitFor(() -> ((TextView) detail.findViewById(R.id.item_title)).length() > 0);
		// The author line of a message detail is expected to show the message type's description.
		assertEquals(EnumMessageType.POP.getDesc(), ((TextView) detail.findViewById(R.id.item_author)).getText().toString());
		assertEquals(before - 1, new MessageService().getNewsMessageCount(1L));

		detail.findViewById(R.id.common_head_return).performClick();
		// The return button must finish the detail with result 400; the list is then handed that
		// result under the original request.
		assertEquals(400, shadowOf(detail).getResultCode());
		shadowOf(messages).receiveResult(open, 400, new Intent());
		// Copied into a final local so the lambda below can use it.
		final int row = unread;
		// The list must reload after result 400, so the same row now shows "已读".
		StandIn.waitFor(() -> "已读".equals(((TextView) list.getAdapter().getView(row, null, list)
				.findViewById(R.id.list_item_status)).getText().toString()));
		assertEquals("已读", ((TextView) list.getAdapter().getView(row, null, list)
				.findViewById(R.id.list_item_status)).getText().toString());
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneIsRefused() throws Exception {
		final FeedbackActivity feedback = start(FeedbackActivity.class, new Intent(app, FeedbackActivity.class));
		// Submitting with no text must give the check toast and stay on the screen.
		feedback.findViewById(R.id.feedback_item_submit).performClick();
		assertEquals(toast(R.string.msg_feedback_check_text), ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.feedback_text)).setText("梭子蟹很新鲜");
		feedback.findViewById(R.id.feedback_item_submit).performClick();
		// A sent feedback finishes the screen; the success toast is checked after that.
		StandIn.waitFor(() -> feedback.isFinishing());
		assertEquals(toast(R.string.msg_feedback_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savePasswordSwitchedOffIsKeptAcrossARestart() {
		// The property is stored as the string "true", and the switch is expected to start checked
		// from it.
		app.setProperty("PERF_SWITCH_SAVEUSERPWD", "true");
		ActivityController<SetActivity> set = Robolectric.buildActivity(SetActivity.class).setup();
		View pwd = set.get().findViewById(R.id.sb_saveuserpwd);
		assertTrue(((Checkable) pwd).isChecked());
		pwd.performClick();
		// The first screen is fully destroyed before a second one is built, so the second reads
		// the stored setting and not any state left in the first.
		set.pause().stop().destroy();

		SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
		assertFalse(((Checkable) again.findViewById(R.id.sb_saveuserpwd)).isChecked());
		assertFalse(app.isSavePwd()); // what LoginActivity asks before keeping the password
	}

	@Test
	public void soundSwitchDecidesTheNoticeSound() {
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		View sound = set.findViewById(R.id.sb_soundtip);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		NoticeBroadCast notice = new NoticeBroadCast();
		Intent count = new Intent("com.pellaria.seafood.app.action.APPWIDGET_UPDATE");

		// The switch is turned on only if it is off, so the first notice is expected to carry a
		// sound whatever earlier state left.
		if (!((Checkable) sound).isChecked())
			sound.performClick();
		// The same intent object is reused, and putExtra replaces "count", so the second notice
		// carries 92 and not 91.
		notice.onReceive(app, count.putExtra("count", 91));
		// Both notices are looked up under notification id R.layout.main, so the second lookup
		// sees the notice posted by the second onReceive.
		assertNotNull(shadowOf(nm).getNotification(R.layout.main).sound);

		sound.performClick();
		notice.onReceive(app, count.putExtra("count", 92));
		assertNull(shadowOf(nm).getNotification(R.layout.main).sound);
	}

	@Test
	public void updateCheckOffersTheNewerVersionAndOpensItsDownload() throws Exception {
		Activity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
		// The second argument is passed as true; the result of the check is awaited as an alert
		// dialog.
		UpdateManager.getUpdateManager().checkAppUpdate(activity, true);
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修正若干问题，提升稳定性", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs work posted by the button's click before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://example.com/seafood-app.apk", download.getDataString());
	}

	@Test
	public void updateCheckSaysUpToDateWhenTheRecordIsNotNewer() throws Exception {
		// The installed versionCode is set to 2 before the screen is built, so the check finds the
		// published record not newer and reports that with a toast.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		Activity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
		UpdateManager.getUpdateManager().checkAppUpdate(activity, true);
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
		// Null because Robolectric clears the latest-dialog record between tests, so only a dialog
		// from this test would show here.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aboutLoadsItsPageWithTheVersionAndHelpLoadsItsPage() {
		AboutActivity about = start(AboutActivity.class, new Intent(app, AboutActivity.class));
		List<String> urls = ((RecordingWebView) Shadow.extract(about.findViewById(R.id.about_webview))).urls;
		// The first URL loaded must be the about page; the version call comes after it.
		assertEquals(HostUtils.APP_ABOUT_URI, urls.get(0));
		String version = app.getPackageInfo(app).versionName;
		// The about page is expected to receive the installed versionName through a JavaScript
		// call to setVer.
		assertTrue(urls.contains("javascript:setVer('" + version + "')"));

		HelpActivity help = start(HelpActivity.class, new Intent(app, HelpActivity.class));
		WebView web = (WebView) help.findViewById(R.id.help_webview);
		assertEquals(HostUtils.APP_HELP_URI, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void imageCacheSizeShowsAndClearingItToasts() throws Exception {
		java.io.File big = new java.io.File(app.getFilesDir(), "big-image.cache");
		// Writes 3 × 1024 × 1024 zero bytes into the files directory, which the settings screen is
		// expected to count as "(3MB)".
		java.nio.file.Files.write(big.toPath(), new byte[3 * 1024 * 1024]);
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		TextView size = (TextView) set.findViewById(R.id.item_imageclear_size);
		assertEquals("(3MB)", size.getText().toString());
		set.findViewById(R.id.btn_imageclear).performClick();
		// After clearing, the size text must drop to "(0MB)" and the file written above must be
		// gone.
		assertEquals("(0MB)", size.getText().toString());
		assertFalse(big.exists());
		assertEquals(toast(R.string.msg_celar_image_success), ShadowToast.getTextOfLatestToast());
	}
}
