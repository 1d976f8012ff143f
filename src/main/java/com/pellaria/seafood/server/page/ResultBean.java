package com.pellaria.seafood.server.page;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of results and the total number of pages.
 */
public class ResultBean<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**当前页数据。*/
	private List<T> rows = new ArrayList<T>();

	/**总页数。*/
	private int pageCount;

	public List<T> getRows() {
		return rows;
	}

	public void setRows(List<T> rows) {
		this.rows = rows;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
}
