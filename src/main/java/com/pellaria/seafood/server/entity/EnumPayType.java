/*
 * Payment methods, each pairing a short numeric code with a display description.
 */
package com.pellaria.seafood.server.entity;

/**
 * 支付方式。
 */
public enum EnumPayType {

	ONLINE(1, "在线支付"),
	OFFLINE(2, "货到付款");

	/**编码。*/
	private Short status;

	/**描述。*/
	private String desc;

	private EnumPayType(int status, String desc) {
		// Narrowing int to short keeps codes 1 and 2 unchanged.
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
