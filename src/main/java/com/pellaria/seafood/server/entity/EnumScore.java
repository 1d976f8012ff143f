/*
 * User levels by score, each a half-open range [start, end) with a name, and each range starting
 * where the previous one ends, from 0 upward.
 */
package com.pellaria.seafood.server.entity;

/**
 * 用户等级，按积分划分。Each range is [start, end).
 */
public enum EnumScore {

	LEVEL1(0, 100, "小虾米"),
	LEVEL2(100, 500, "小螃蟹"),
	LEVEL3(500, 2000, "大龙虾"),
	/**
	 * With an exclusive end of Integer.MAX_VALUE, this level covers scores 2000 through
	 * Integer.MAX_VALUE - 1.
	 */
	LEVEL4(2000, Integer.MAX_VALUE, "海龙王");

	/**起始积分（含）。*/
	private int start;

	/**结束积分（不含）。*/
	private int end;

	/**描述。*/
	private String desc;

	private EnumScore(int start, int end, String desc) {
		this.start = start;
		this.end = end;
		this.desc = desc;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public String getDesc() {
		return desc;
	}
}
