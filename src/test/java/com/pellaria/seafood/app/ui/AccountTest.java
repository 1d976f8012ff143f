/*
 * Drives the account screens under Robolectric against the server started by StandIn, and checks
 * both the toasts shown and what the server stored, by logging in again through UserService. The
 * click helper clears earlier toasts so that the toast helper waits for a new one, and the started
 * helper turns the intent an activity just launched into a running activity of the expected class.
 * Tests that change an account make their own with fresh, while the seeded login seafood with
 * password 123456 serves the checks that change nothing.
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
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pellaria.seafood.app.AppContext;
import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.StandIn;
import com.pellaria.seafood.app.common.HostUtils;
import com.pellaria.seafood.app.service.UserService;
import com.pellaria.seafood.server.entity.User;
import com.tencent.tauth.Tencent;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Account: register, login (and QQ), user tab, profile, password, forgotten password, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	private static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	private static String unique() {
		// System.nanoTime in base 36 keeps names distinct within one run, so registrations collide
		// neither with each other nor with the seeded login seafood.
		return "acct" + Long.toString(System.nanoTime(), 36);
	}

	/** A fresh user registered on the stand-in with password pwd. */
	private static User fresh(String pwd) {
		String name = unique();
		User user = new User();
		user.setUserLoginname(name);
		user.setUserEmail(name + "@example.com");
		user.setUserMobile(mobile());
		user.setUserPassword(pwd);
		// Returns what register answers, so callers use the returned User, with its id, and not
		// the object they filled.
		return new UserService().register(user);
	}

	private static User login(String name, String pwd) {
		// Logs in through the service directly, with a fixed version string and the app's server
		// host; the tests read a null result as wrong credentials.
		return new UserService().login(name, pwd, "1.0.0", HostUtils.APP_HESSIAN_HOST, new HashMap<String, String>());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the view, the earlier toasts forgotten. */
	private static void click(Activity a, int id) {
		ShadowToast.reset();
		// The reset has to come first because toast compares the latest toast text, and an earlier
		// toast with the same text would let the wait pass too soon.
		a.findViewById(id).performClick();
	}

	/** Waits until the latest toast is the string res. */
	private static void toast(int res) throws Exception {
		String text = app().getString(res);
		// Worker threads answer later, so StandIn.waitFor polls for the text, and the assert
		// reports the actual toast if the wait runs out.
		StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	private static <T extends Activity> T started(Activity from, Class<T> cls) {
		// Takes the next intent the source activity started, so each call uses up one start; the
		// class check fails at once if the click opened another screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static String mobile() {
		String n = String.valueOf(System.nanoTime());
		return "13" + n.substring(n.length() - 9);
	}

	/** The register screen, opened by the login screen's register button, agreement ticked. */
	private static RegisterActivity register() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_btn_reg);
		RegisterActivity reg = started(login, RegisterActivity.class);
		((CheckBox) reg.findViewById(R.id.login_agreement_check)).setChecked(true);
		return reg;
	}

	private static void submit(RegisterActivity reg, String name, String email, String mobile, String pwd) {
		type(reg, R.id.login_account, name);
		type(reg, R.id.login_email, email);
		type(reg, R.id.login_mobile, mobile);
		type(reg, R.id.login_password, pwd);
		click(reg, R.id.login_btn_reg);
	}

	@Test
	public void newUserRegisters() throws Exception {
		String name = unique();
		RegisterActivity reg = register();
		submit(reg, name, name + "@example.com", mobile(), "secret1");
		toast(R.string.msg_reg_success);
		assertTrue(reg.isFinishing());
		assertEquals(name, login(name, "secret1").getUserLoginname());
	}

	@Test
	public void takenNameIsRefused() throws Exception {
		RegisterActivity reg = register();
		// seafood is the seeded login name, so registering it again must be refused and the screen
		// must stay open.
		submit(reg, "seafood", "other@example.com", mobile(), "secret1");
		toast(R.string.msg_reg_user_exist);
		assertFalse(reg.isFinishing());
	}

	@Test
	public void registerChecksFields() throws Exception {
		// Each row breaks exactly one field, in the form's order, with the other fields valid, so
		// the expected toast names that field: empty name, name with a hyphen, three-character
		// name, empty or malformed email, empty or five-digit mobile, empty or three-character
		// password.
		Object[][] cases = {
				{"", "a@b.cn", "13900000003", "secret1", R.string.msg_reg_check_useracount},
				{"ab-c", "a@b.cn", "13900000003", "secret1", R.string.msg_reg_check_useracount_normal},
				{"abc", "a@b.cn", "13900000003", "secret1", R.string.msg_reg_check_useracount_len},
				{"abcd", "", "13900000003", "secret1", R.string.msg_reg_check_email},
				{"abcd", "a@", "13900000003", "secret1", R.string.msg_reg_check_email_format},
				{"abcd", "a@b.cn", "", "secret1", R.string.msg_reg_check_mobile},
				{"abcd", "a@b.cn", "12345", "secret1", R.string.msg_reg_check_mobile_format},
				{"abcd", "a@b.cn", "13900000003", "", R.string.msg_reg_check_pwd},
				{"abcd", "a@b.cn", "13900000003", "123", R.string.msg_reg_check_pwd_len}};
		RegisterActivity reg = register();
		for (Object[] c : cases) {
			submit(reg, (String) c[0], (String) c[1], (String) c[2], (String) c[3]);
			toast((Integer) c[4]);
		}
		((CheckBox) reg.findViewById(R.id.login_agreement_check)).setChecked(false);
		// All fields are valid and the agreement is unticked, so the only refusal left is the
		// agreement check.
		submit(reg, "abcd", "a@b.cn", "13900000003", "secret1");
		toast(R.string.msg_reg_check);
	}

	@Test
	public void loginFromUserTabReturns100AndShowsLoggedInPanel() throws Exception {
		User user = fresh("secret1");
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		UserActivity tab = Robolectric.buildActivity(UserActivity.class).setup().get();
		// UserActivity runs inside the tab host, so its parent and the host's current activity are
		// set by hand; its login click then starts the login screen for a result through that
		// parent.
		shadowOf(tab).setParent(tabs);
		shadowOf(tabs).setCurrentActivity(tab);

		click(tab, R.id.personal_click_for_login);
		// The request is read from the tab host and not from the tab, which shows the launch went
		// through the parent.
		IntentForResult request = shadowOf(tabs).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
		type(login, R.id.login_account, user.getUserLoginname());
		type(login, R.id.login_password, "secret1");
		click(login, R.id.login_btn_login);
		toast(R.string.msg_login_success);
		assertTrue(login.isFinishing());
		// 100 is the result code the login screen must set on success; the tab host passes it back
		// below.
		assertEquals(100, shadowOf(login).getResultCode());

		// Hands the login screen's result to the tab host; the tab must then show the logged-in
		// panel with the user's login name.
		shadowOf(tabs).receiveResult(request.intent, 100, shadowOf(login).getResultIntent());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.personal_for_login).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.personal_for_not_login).getVisibility());
		assertEquals(user.getUserLoginname(), text(tab, R.id.user_name));
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The checks run in field order: an empty name is refused first, then an empty password,
		// and only a full pair reaches the server, which refuses the wrong password.
		click(login, R.id.login_btn_login);
		toast(R.string.msg_login_check_username);
		type(login, R.id.login_account, "seafood");
		click(login, R.id.login_btn_login);
		toast(R.string.msg_login_check_userpwd);
		type(login, R.id.login_password, "wrong-password");
		click(login, R.id.login_btn_login);
		toast(R.string.msg_login_error);
		assertFalse(app().isLogin());
		assertFalse(login.isFinishing());
	}

	@Test
	public void loginNameIsRememberedAndPasswordOnlyWhenSaving() throws Exception {
		// Runs once with each flag value; the login name is remembered either way, and the
		// password only when the flag is true.
		for (String save : new String[] {"false", "true"}) {
			app().setProperty("PERF_SWITCH_SAVEUSERPWD", save);
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			type(login, R.id.login_account, "seafood");
			type(login, R.id.login_password, "123456");
			click(login, R.id.login_btn_login);
			toast(R.string.msg_login_success);
			LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
			assertEquals("seafood", text(again, R.id.login_account));
			assertEquals("true".equals(save) ? "123456" : "", text(again, R.id.login_password));
		}
	}

	@Test
	public void userTabShowsNameLevelAndFruit() throws Exception {
		// Logs in the seeded account and sets an unread count of 3 before the tab is built, so the
		// tab can read both when it is created.
		app().saveLoginInfo(login("seafood", "123456"));
		app().setProperty("PERF_MESSAGE_COUNT", "3");
		UserActivity tab = Robolectric.buildActivity(UserActivity.class).setup().get();
		// The fruit count arrives from a worker thread, so the test waits for it before reading
		// the other fields.
		StandIn.waitFor(() -> text(tab, R.id.user_fruit_text).length() > 0);
		assertEquals("海鲜达人", text(tab, R.id.user_name));
		assertEquals("小螃蟹", text(tab, R.id.user_level)); // score 120
		assertEquals("5", text(tab, R.id.user_fruit_text));
		assertEquals("3", UserActivity.bvmsg.getText().toString());
		assertEquals(View.VISIBLE, UserActivity.bvmsg.getVisibility());
	}

	@Test
	public void profileUpdateReachesStandIn() throws Exception {
		User user = fresh("secret1");
		String email = "new." + user.getUserEmail();
		app().saveLoginInfo(user);
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		click(account, R.id.user_layout_info);
		InfoActivity info = started(account, InfoActivity.class);
		assertEquals(user.getUserLoginname(), text(info, R.id.update_account));
		type(info, R.id.update_nickname, "Nick");
		type(info, R.id.update_email, email);
		// Replaces the leading 13 with 15, so the mobile changes but keeps its length.
		type(info, R.id.update_mobile, "15" + user.getUserMobile().substring(2));
		click(info, R.id.btn_update);
		toast(R.string.msg_update_success);
		User stored = login(user.getUserLoginname(), "secret1");
		assertEquals(email, stored.getUserEmail());
		assertEquals("Nick", stored.getUserNickname());
		assertEquals(email, app().getLoginInfo().getUserEmail());
	}

	@Test
	public void profileChecksEmailAndMobileAndRefusesTakenOnes() throws Exception {
		app().saveLoginInfo(fresh("secret1"));
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		// Each pair breaks email or mobile in turn and is matched by index with the toast expected
		// in the next array.
		String[][] cases = {{"", "13900000004"}, {"a@", "13900000004"}, {"a@b.cn", ""}, {"a@b.cn", "12345"}};
		int[] toasts = {R.string.msg_reg_check_email, R.string.msg_reg_check_email_format,
				R.string.msg_reg_check_mobile, R.string.msg_reg_check_mobile_format};
		for (int i = 0; i < cases.length; i++) {
			type(info, R.id.update_email, cases[i][0]);
			type(info, R.id.update_mobile, cases[i][1]);
			click(info, R.id.btn_update);
			toast(toasts[i]);
		}
		type(info, R.id.update_email, "seafood@example.com"); // the seeded user's
		type(info, R.id.update_mobile, "13900000004");
		// Both values are otherwise valid, so only the clash with the seeded user's email can
		// cause this refusal.
		click(info, R.id.btn_update);
		toast(R.string.msg_update_user_exist);
	}

	@Test
	public void passwordChangeReachesStandIn() throws Exception {
		User user = fresh("secret1");
		app().saveLoginInfo(user);
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		click(account, R.id.user_layout_pwd);
		PasswordActivity pwd = started(account, PasswordActivity.class);
		type(pwd, R.id.update_oldpwd, "wrong1");
		type(pwd, R.id.update_newpwd, "secret2");
		type(pwd, R.id.update_newpwd_agian, "secret3");
		// The new password and its repetition differ, and this is caught before the old password
		// is checked.
		click(pwd, R.id.btn_pwd_update);
		toast(R.string.msg_update_check_newpwdagian_fail);
		type(pwd, R.id.update_newpwd_agian, "secret2");
		// Now the repetition matches, so the wrong old password is what fails.
		click(pwd, R.id.btn_pwd_update);
		toast(R.string.msg_update_oldpwd_error);
		type(pwd, R.id.update_oldpwd, "secret1");
		click(pwd, R.id.btn_pwd_update);
		toast(R.string.msg_update_success);
		assertNull(login(user.getUserLoginname(), "secret1"));
		assertNotNull(login(user.getUserLoginname(), "secret2"));
	}

	@Test
	public void forgottenPasswordSetsNewOne() throws Exception {
		User user = fresh("secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_btn_unknow);
		ForgetActivity forget = started(login, ForgetActivity.class);
		type(forget, R.id.forget_account, user.getUserLoginname());
		// Chooses recovery by email, so the account and the typed email must belong to the same
		// user.
		click(forget, R.id.forget_check_email);
		type(forget, R.id.forget_txt, "other@example.com");
		click(forget, R.id.btn_forget);
		toast(R.string.msg_reg_user_forget);
		type(forget, R.id.forget_txt, user.getUserEmail());
		click(forget, R.id.btn_forget);
		// A matching pair makes the screen show its second step, the new-password form, with the
		// account name filled in.
		StandIn.waitFor(() -> forget.findViewById(R.id.forget_step_update).getVisibility() == View.VISIBLE);
		assertEquals(user.getUserLoginname(), text(forget, R.id.update_account));
		type(forget, R.id.forget_newpwd, "secret9");
		type(forget, R.id.forget_newpwd_agian, "secret9");
		click(forget, R.id.btn_forget);
		toast(R.string.msg_update_newpwd_success);
		assertTrue(forget.isFinishing());
		assertNotNull(login(user.getUserLoginname(), "secret9"));
	}

	@Test
	public void qqLoginWithAccountLogsIn() throws Exception {
		String openId = unique();
		// Gives the QQ login an account with a unique open id; the app must log in and take the
		// third value as the user name.
		Tencent.setAccount(openId, "token", "qq" + openId);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_btn_loginqq);
		toast(R.string.msg_login_success);
		assertEquals(100, shadowOf(login).getResultCode());
		assertEquals("qq" + openId, app().getLoginInfo().getUserName());
		Tencent.setAccount(null, null, null);
	}

	@Test
	public void qqLoginWithoutAccountSignsNobodyIn() throws Exception {
		Tencent.setAccount(null, null, null);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_btn_loginqq);
		toast(R.string.msg_login_fail);
		assertFalse(app().isLogin());
		assertFalse(login.isFinishing());
	}

	@Test
	public void logoutReturnsTabToLoggedOutPanel() throws Exception {
		// Saving the login info before building the tab makes the tab start on the logged-in
		// panel.
		app().saveLoginInfo(fresh("secret1"));
		UserActivity tab = Robolectric.buildActivity(UserActivity.class).setup().get();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.personal_for_login).getVisibility());
		click(tab, R.id.user_logout_btn);
		// Logout asks for confirmation, and pressing the positive button of the latest dialog
		// confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Logout completes later, so the test waits until the app reports that no one is logged
		// in.
		StandIn.waitFor(() -> !app().isLogin());
		assertFalse(app().isLogin());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.personal_for_not_login).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.personal_for_login).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.user_logout_linear).getVisibility());
		click(tab, R.id.user_account);
		toast(R.string.msg_login_nologin);
	}
}
