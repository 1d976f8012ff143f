package com.pellaria.seafood.app.bean;

import com.pellaria.seafood.server.entity.Cart;

import java.util.List;

/**
 * 购物车分页数据
 */
public class CartBean {

	private List<Cart> data;
	private int pageSize;
	private int pageCount;
	private int count;

	public List<Cart> getData() {
		return data;
	}

	public void setData(List<Cart> data) {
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
