package com.pellaria.seafood.app.service;

import com.pellaria.seafood.app.api.hessian.HessianClientAPI;
import com.pellaria.seafood.server.entity.EnumScore;
import com.pellaria.seafood.server.entity.User;
import com.pellaria.seafood.server.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserService {

	public User register(User user) {
		return HessianClientAPI.getSystemHessianService().register(user);
	}

	public User login(String userAccount, String userPwd, String clientVersion,
			String serverUri, Map<String, String> phoneMap) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("userLoginname", userAccount);
		params.put("userPassword", userPwd);
		params.put("clientVersion", clientVersion);
		params.put("serverUri", serverUri);		
		params.putAll(phoneMap);
		
		return HessianClientAPI.getSystemHessianService().login(params);
	}
	
	public User loginQQ(String userName, String userCode, String clientVersion,
			String serverUri, Map<String, String> phoneMap) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("userName", userName);
		params.put("userCode", userCode);
		params.put("clientVersion", clientVersion);
		params.put("serverUri", serverUri);
		params.putAll(phoneMap);
		
		return HessianClientAPI.getSystemHessianService().loginQQ(params);
	}

	/**
	 * 更新用户信息
	 * 
	 * @param user
	 * @return
	 */
	public User updateUser(User user) {
		return HessianClientAPI.getSystemHessianService().updateUser(user);
	}

	/**
	 * 更新密码
	 * 
	 * @param id
	 * @param oldPwd
	 * @param newPwd
	 */
	public int updatePwd(Long id, String oldPwd, String newPwd) {
		return HessianClientAPI.getSystemHessianService().updatePwd(id,
				oldPwd, newPwd);
	}

	/**
	 * 忘记密码验证
	 * 
	 * @param userLoginname
	 * @param userEmail
	 * @param userMobile
	 * @return
	 */
	public User checkForget(String userLoginname, String userEmail,
			String userMobile) {
		return HessianClientAPI.getSystemHessianService().checkForget(
				userLoginname, userEmail, userMobile);
	}

	/**
	 * 用户信息
	 * 
	 * @param userinfoId
	 * @return
	 */
	public UserInfo getUserInfo(Long userinfoId) {
		return HessianClientAPI.getSystemHessianService()
				.getUserInfo(userinfoId);
	}

	/**
	 * 注销
	 * 
	 * @param sessionId
	 * @param id
	 */
	public void logout(String sessionId, Long id) {
		HessianClientAPI.getSystemHessianService().logout(sessionId, id);
	}
	
	/**
	 * 用户等级
	 * @param scoreCount
	 * @return
	 */
	public String convertRank(Integer scoreCount)
	{
		for(EnumScore t : EnumScore.values())
		{
			if(scoreCount >= t.getStart() && scoreCount < t.getEnd())
				return t.getDesc();
		}
		return "小虾米";
	}

}
