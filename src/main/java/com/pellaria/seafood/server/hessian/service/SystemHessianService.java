/*
 * Declares account operations: fetching the latest update, logging in from a parameter map,
 * registering, logging out by session and user id, reading and updating user data, changing a
 * password, checking a forgotten account and a second map-based login.
 */
package com.pellaria.seafood.server.hessian.service;

import com.pellaria.seafood.server.entity.Update;
import com.pellaria.seafood.server.entity.User;
import com.pellaria.seafood.server.entity.UserInfo;

import java.util.Map;

public interface SystemHessianService {
	
	Update getLastUpdate();
	
	User login(Map<String, Object> params);
	
	User register(User user);
	
	void logout(String sessionId, Long userId);
	
	UserInfo getUserInfo(Long userInfoId);
	
	User updateUser(User user);

	int updatePwd(Long userId, String oldPwd, String newPwd);

	User checkForget(String loginname, String email, String mobile);

	User loginQQ(Map<String, Object> param);
	
}
