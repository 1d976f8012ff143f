package com.pellaria.seafood.app.bean;

import com.pellaria.seafood.server.entity.Message;

import java.util.List;

/**
 * 消息分页数据
 */
public class MessageBean {

	private List<Message> data;
	private int pageSize;
	private int pageCount;
	private int count;

	public List<Message> getData() {
		return data;
	}

	public void setData(List<Message> data) {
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
