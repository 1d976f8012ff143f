/*
 * Holds an account as the services exchange it: login name, password, display name, nickname,
 * email, mobile, the key of a separate user-info record, a session id and a status. The tests fill
 * one from form values, pass it to UserService.register, and keep the returned object as the
 * logged-in user through AppContext.saveLoginInfo.
 */
package com.pellaria.seafood.server.entity;

import com.pellaria.seafood.common.entity.IdEntity;

/**
 * A user account as returned by login. status carries the result of an update: null on success,
 * 2 when the value already exists.
 */
public class User extends IdEntity {

	/**登录名。*/
	private String userLoginname;

	/**密码。*/
	private String userPassword;

	/**用户名称。*/
	private String userName;

	/**昵称。*/
	private String userNickname;

	/**邮箱。*/
	private String userEmail;

	/**手机。*/
	private String userMobile;

	/**用户信息主键。*/
	private Long userinfoId;

	/**会话标识。*/
	private String sessionId;

	/**状态。*/
	private Short status;

        public String getUserLoginname() {
            return userLoginname;
        }

        public void setUserLoginname(String userLoginname) {
            this.userLoginname = userLoginname;
        }

        public String getUserPassword() {
            return userPassword;
        }

        public void setUserPassword(String userPassword) {
            this.userPassword = userPassword;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * The nickname is separate from userName; the profile test changes only the nickname and
         * reads it back by logging in again.
         */
        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public void setUserEmail(String userEmail) {
            this.userEmail = userEmail;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        /**
         * Holds only the key of the other record; this class does not load that record.
         */
        public Long getUserinfoId() {
            return userinfoId;
        }

        public void setUserinfoId(Long userinfoId) {
            this.userinfoId = userinfoId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        /**
         * Returns the raw code; the class comment gives meaning only to null and 2, and any other
         * value passes through unchanged.
         */
        public Short getStatus() {
            return status;
        }

        public void setStatus(Short status) {
            this.status = status;
        }
}
