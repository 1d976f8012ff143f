package com.pellaria.seafood.server.entity;

/**
 * 海鲜种类。The constant name is what Seafood.seafoodType holds.
 */
public enum EnumSeafoodType {

	FISH("鱼类"),
	CRAB("蟹类"),
	SHRIMP("虾类"),
	SHELLFISH("贝类"),
	MOLLUSH("头足类"),
	ALGAE("藻类");

	/**描述。*/
	private String desc;

	private EnumSeafoodType(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}
}
