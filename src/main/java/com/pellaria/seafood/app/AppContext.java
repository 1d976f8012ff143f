/*
 * Keeps the logged-in user in memory for the life of the process and reads and writes string
 * settings in the default SharedPreferences. Typed getters turn missing keys into defaults. Login
 * state is only the loginUser field, so every login check depends on saveLoginInfo having been
 * called in this process. The class also supplies package and device details and manages the files
 * directory that BitmapManager uses as its image cache.
 */
package com.pellaria.seafood.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.preference.PreferenceManager;

import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.server.entity.User;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局应用程序类：登录信息和设置
 */
public class AppContext extends Application {

	// 登录用户，未登录为null
	private User loginUser;

	/**
	 * 是否已登录
	 */
	public boolean isLogin() {
		return loginUser != null;
	}

	/**
	 * 登录用户id，未登录为0
	 */
	public Long getLoginUid() {
		// Returns 0 rather than null when logged out, so callers can pass the id to requests
		// without a null check.
		return loginUser == null ? 0L : loginUser.getId();
	}

	/**
	 * 登录用户信息
	 */
	public User getLoginInfo() {
		return loginUser;
	}

	/**
	 * 保存登录信息
	 * 
	 * @param user
	 */
	public void saveLoginInfo(User user) {
		this.loginUser = user;
	}

	/**
	 * 更新登录用户的昵称、邮箱和手机
	 * 
	 * @param user
	 */
	public void updateLoginInfo(User user) {
		// Copies only nickname, email and mobile into the stored user, so it must run while logged
		// in, after saveLoginInfo.
		loginUser.setUserNickname(user.getUserNickname());
		loginUser.setUserEmail(user.getUserEmail());
		loginUser.setUserMobile(user.getUserMobile());
	}

	/**
	 * 清除登录信息
	 */
	public void cleanLoginInfo() {
		this.loginUser = null;
	}

	/**
	 * 读取设置，没有返回null
	 * 
	 * @param key
	 * @return
	 */
	public String getProperty(String key) {
		return PreferenceManager.getDefaultSharedPreferences(this).getString(key, null);
	}

	/**
	 * 保存设置
	 * 
	 * @param key
	 * @param value
	 */
	public void setProperty(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(this).edit().putString(key, value).apply();
	}

	/**
	 * 是否记住密码(默认否)
	 */
	public boolean isSavePwd() {
		// Only the exact string "true" enables this; a missing key reads as null and gives false.
		return "true".equals(getProperty("PERF_SWITCH_SAVEUSERPWD"));
	}

	/**
	 * 是否自动检查更新(默认是)
	 */
	public boolean isCheckUp() {
		// Uses the opposite default: only the exact string "false" disables it, so a missing key
		// gives true.
		return !"false".equals(getProperty("PERF_APP_UPDATE"));
	}

	/**
	 * 是否开启声音(默认是)
	 */
	public boolean isVoice() {
		return !"false".equals(getProperty("PERF_SWITCH_VOICE"));
	}

	/**
	 * 是否播放提示音(声音开关)
	 */
	public boolean isAppSound() {
		return isVoice();
	}

	/**
	 * 未读消息数
	 */
	public int getMessageCount() {
		// A missing or non-numeric value becomes 0 through StringUtils.toInt.
		return StringUtils.toInt(getProperty("PERF_MESSAGE_COUNT"));
	}

	/**
	 * 应用的包信息，失败返回null
	 * 
	 * @param context
	 * @return
	 */
	public PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 手机信息，随登录参数提交
	 */
	public Map<String, String> getPhoneInfo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneModel", Build.MODEL);
		map.put("phoneVersion", Build.VERSION.RELEASE);
		return map;
	}

	/**
	 * 清除缓存的图片(files目录)
	 */
	public void clearAppCache() {
		// Deletes each top-level entry of the files directory, which is where BitmapManager writes
		// downloaded images.
		for (File f : getFilesDir().listFiles())
			f.delete();
	}

	/**
	 * 目录大小(MB)
	 * 
	 * @param dir
	 * @return
	 */
	public long getFolderSize(File dir) {
		long size = 0;
		for (File f : dir.listFiles())
			size += f.length();
		// Sums only the direct children and truncates to whole megabytes, so 1572864 bytes (1.5
		// MB) gives 1.
		return size / 1024 / 1024;
	}
}
