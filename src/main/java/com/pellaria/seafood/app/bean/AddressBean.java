package com.pellaria.seafood.app.bean;

import com.pellaria.seafood.server.entity.Address;

import java.util.List;

/**
 * 地址分页数据
 */
public class AddressBean {

	private List<Address> data;
	private int pageSize;
	private int pageCount;
	private int count;

	public List<Address> getData() {
		return data;
	}

	public void setData(List<Address> data) {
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
