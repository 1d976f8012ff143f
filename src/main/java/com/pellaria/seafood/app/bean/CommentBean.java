package com.pellaria.seafood.app.bean;

import com.pellaria.seafood.server.entity.Comment;

import java.util.List;

/**
 * 评论分页数据
 */
public class CommentBean {

	private List<Comment> data;
	private int pageSize;
	private int pageCount;
	private int count;

	public List<Comment> getData() {
		return data;
	}

	public void setData(List<Comment> data) {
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
