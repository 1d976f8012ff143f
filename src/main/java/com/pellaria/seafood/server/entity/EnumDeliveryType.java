/*
 * Delivery choices, each pairing a short code (1 or 2) with a display label; the constructor
 * narrows the int code to short.
 */
package com.pellaria.seafood.server.entity;

/**
 * 配送方式。
 */
public enum EnumDeliveryType {

	SELF(1, "到店自提"),
	SEND(2, "送货上门");

	/**编码。*/
	private Short status;

	/**描述。*/
	private String desc;

	private EnumDeliveryType(int status, String desc) {
		this.status = (short) status;
		this.desc = desc;
	}

	public Short getStatus() {
		return status;
	}

	public String getDesc() {
		return desc;
	}
}
