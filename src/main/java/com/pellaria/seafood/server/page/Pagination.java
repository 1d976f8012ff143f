/*
 * Describes a page request: a 1-based page number, a page size and a map of query parameters. All
 * parameters collect in one HashMap, and both put methods write into it, so a later value for the
 * same key replaces an earlier one.
 */
package com.pellaria.seafood.server.page;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A page request: 1-based page number, page size and the query parameters.
 */
public class Pagination implements Serializable {

	private static final long serialVersionUID = 1L;

	/**页码（从1开始）。*/
	private int pageNum;

	/**每页条数。*/
	private int pageSize;

	/**查询参数。*/
	private Map<String, Object> params = new HashMap<String, Object>();

	/**
	 * HashMap.putAll throws NullPointerException when the map passed in is null.
	 */
	public void putParams(Map<String, Object> params) {
		this.params.putAll(params);
	}

	public void putParam(String key, Object value) {
		params.put(key, value);
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
