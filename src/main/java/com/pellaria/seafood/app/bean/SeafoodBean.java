package com.pellaria.seafood.app.bean;

import com.pellaria.seafood.server.entity.SeafoodCity;

import java.util.List;

/**
 * 海鲜分页数据
 */
public class SeafoodBean {

	private List<SeafoodCity> data;
	private int pageSize;
	private int pageCount;
	private int count;

	public List<SeafoodCity> getData() {
		return data;
	}

	public void setData(List<SeafoodCity> data) {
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
