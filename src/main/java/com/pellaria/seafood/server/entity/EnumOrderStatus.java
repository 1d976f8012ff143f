package com.pellaria.seafood.server.entity;

/**
 * 订单状态。The order of the codes drives the buttons: cancel up to RETURN, delete from CANCEL,
 * comment from SENDED.
 */
public enum EnumOrderStatus {

	PAY(1, "待付款"),
	PAYED(2, "已付款"),
	RETURN(3, "待发货"),
	CANCEL(4, "已取消"),
	SENDED(5, "已发货");

	/**编码。*/
	private Short status;

	/**描述。*/
	private String desc;

	private EnumOrderStatus(int status, String desc) {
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
