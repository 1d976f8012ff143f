package com.pellaria.seafood.server.entity;

/**
 * 消息类型。The constant name is what Message.messageType holds.
 */
public enum EnumMessageType {

	SYSTEM("系统消息"),
	ORDER("订单消息"),
	POP("促销消息");

	/**描述。*/
	private String desc;

	private EnumMessageType(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}
}
