package com.pellaria.seafood.app.bean;

import com.pellaria.seafood.server.entity.Favorites;

import java.util.List;

/**
 * 收藏分页数据
 */
public class FavoritesBean {

	private List<Favorites> data;
	private int pageSize;
	private int pageCount;
	private int count;

	public List<Favorites> getData() {
		return data;
	}

	public void setData(List<Favorites> data) {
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
