package com.pellaria.seafood.server.entity;

/**
 * 海鲜存储方式。The constant name is what Seafood.seafoodStoretype holds.
 */
public enum EnumSeafoodStoreType {

	ALIVE("活鲜"),
	ICE("冰鲜"),
	DRY("干货");

	/**描述。*/
	private String desc;

	private EnumSeafoodStoreType(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}
}
