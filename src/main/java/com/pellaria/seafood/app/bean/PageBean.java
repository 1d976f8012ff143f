/*
 * Holds one page of rows of type T together with the page size, page count and total count
 * reported with it; only the rows have a getter.
 */
package com.pellaria.seafood.app.bean;

import java.util.List;

/**
 * 分页数据：一页的行和页数
 */
public class PageBean<T> {

	private List<T> data;
	private int pageSize;
	private int pageCount;
	private int count;

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
