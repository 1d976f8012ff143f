/*
 * Holds one user's account figures as a mutable bean: integer counters for coins, score, orders
 * and logins, a Short status code, two photo strings, and the last login time and IP. Each getter
 * and setter reads or writes one field directly, with no validation.
 */
package com.pellaria.seafood.server.entity;

import com.pellaria.seafood.common.entity.IdEntity;

import java.util.Date;

/**
 * The counters are boxed Integers that start as null, so raising one such as loginNumber needs a
 * null check around a get followed by a set, and nothing here makes that read-modify-write atomic
 * across threads.
 */
public class UserInfo extends IdEntity{

    /**果币种子。*/
	private Integer fruitCount;
        
	/**果币数量。*/
	private Integer fruitNumber;
        
	/**积分。*/
	private Integer scoreCount;
        
	/**订单数量。*/
	private Integer orderNumber;
        
	/**登录次数。*/
	private Integer loginNumber;
        
	/**用户状态(0无效1有效)。*/
	private Short userStatus;
        
	/**小头像。*/
	private String userSmallphoto;
        
	/**用户头像。*/
	private String userPhoto;
        
	/**登录时间。*/
	private Date loginDate;
        
	/**登录IP。*/
	private String loginIp;

        public Integer getFruitCount() {
            return fruitCount;
        }

        public void setFruitCount(Integer fruitCount) {
            this.fruitCount = fruitCount;
        }

        public Integer getFruitNumber() {
            return fruitNumber;
        }

        public void setFruitNumber(Integer fruitNumber) {
            this.fruitNumber = fruitNumber;
        }

        public Integer getScoreCount() {
            return scoreCount;
        }

        public void setScoreCount(Integer scoreCount) {
            this.scoreCount = scoreCount;
        }

        public Integer getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(Integer orderNumber) {
            this.orderNumber = orderNumber;
        }

        public Integer getLoginNumber() {
            return loginNumber;
        }

        public void setLoginNumber(Integer loginNumber) {
            this.loginNumber = loginNumber;
        }

        public Short getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(Short userStatus) {
            this.userStatus = userStatus;
        }

        public String getUserSmallphoto() {
            return userSmallphoto;
        }

        public void setUserSmallphoto(String userSmallphoto) {
            this.userSmallphoto = userSmallphoto;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public Date getLoginDate() {
            return loginDate;
        }

        /**
         * Stores the given Date reference, so later changes the caller makes to that Date also
         * change this user's login time.
         */
        public void setLoginDate(Date loginDate) {
            this.loginDate = loginDate;
        }

        public String getLoginIp() {
            return loginIp;
        }

        /**
         * The address text is kept exactly as given with no format check, so IPv4 or IPv6 forms,
         * any other text, or null are all accepted.
         */
        public void setLoginIp(String loginIp) {
            this.loginIp = loginIp;
        }
	
}
