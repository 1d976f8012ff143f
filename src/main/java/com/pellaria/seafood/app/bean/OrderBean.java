package com.pellaria.seafood.app.bean;

import com.pellaria.seafood.server.entity.Order;

import java.util.List;

/**
 * 订单分页数据
 */
public class OrderBean {

	private List<Order> data;
	private int pageSize;
	private int pageCount;
	private int count;

	public List<Order> getData() {
		return data;
	}

	public void setData(List<Order> data) {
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
