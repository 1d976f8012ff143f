/*
 * Plain data holder for a delivery address: name, receiver, phone and detail text, the same four
 * values AddressAddDialog collects, plus an area string and the owner's user id. IdEntity supplies
 * the Long primary key and makes it Serializable.
 */
package com.pellaria.seafood.server.entity;

import com.pellaria.seafood.common.entity.IdEntity;

/**
 * A delivery address saved by a user. Every field is a boxed type, so null means unset.
 */
public class Address extends IdEntity {

	/**地址名称。*/
	private String addressName;

	/**收货人。*/
	private String addressUser;

	/**联系电话。*/
	private String addressPhone;

	/**详细地址。*/
	private String addressText;

	/**所在区域（城市-区县）。*/
	private String addressArea;

	/**用户主键。*/
	private Long userId;

        public String getAddressName() {
            return addressName;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        public String getAddressUser() {
            return addressUser;
        }

        public void setAddressUser(String addressUser) {
            this.addressUser = addressUser;
        }

        public String getAddressPhone() {
            return addressPhone;
        }

        public void setAddressPhone(String addressPhone) {
            this.addressPhone = addressPhone;
        }

        public String getAddressText() {
            return addressText;
        }

        public void setAddressText(String addressText) {
            this.addressText = addressText;
        }

        public void setAddressArea(String addressArea) {
            this.addressArea = addressArea;
        }

        /**
         * The owner is linked by key alone; no User object is held.
         */
        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }
}
