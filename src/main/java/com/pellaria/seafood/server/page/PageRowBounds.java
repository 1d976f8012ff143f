/*
 * Extends MyBatis RowBounds with page state built from a page number and size, where page 0 is
 * turned into page 1. Callers set the page size, then call setCount with the total rows, then ask
 * for offset and limit; the limit depends on rowCount, so it is only right after setCount. The
 * previous flag turns false only when the offset is computed for page 1, and next only when the
 * limit reaches the last page.
 */
package com.pellaria.seafood.server.page;

import org.apache.ibatis.session.RowBounds;

public class PageRowBounds extends RowBounds {
	
	private int pageSize = 0;
	private int pageNum = 1;
	private int pageCount = 1;
	private int rowCount = 0;
	private boolean next = true;
	private boolean previous = true;

	public PageRowBounds(int currentPage) {
		this.pageNum = currentPage;
		if (pageNum == 0) {
			pageNum = 1;
		}
	}
	
	public PageRowBounds(Pagination pagination) {
		this.pageNum = pagination.getPageNum();
		if (pageNum == 0) {
			pageNum = 1;
		}
		this.pageSize = pagination.getPageSize();
	}

	public void setCount(int rowCount) {
		this.rowCount = rowCount;
		// Rounds up so a partial last page counts: 25 rows with size 10 gives ceil(2.5) = 3 pages,
		// and 0 rows gives 0, raised to 1 below.
		this.pageCount = (int) Math.ceil((float) rowCount / pageSize);
		if (pageCount == 0) {
			pageCount = 1;
		}
	}

	public int getOffsetForPagination() {
		int offset = 0;
		if (pageNum == 1) {
			previous = false;
		} else {
			// Page 3 with size 10 skips the first 20 rows.
			offset = (pageNum - 1) * pageSize;
		}
		return offset;
	}

	public int getLimitForPagination() {
		int offset = getOffsetForPagination();
		int limit;
		// The last page gets only the remainder: 25 rows, page 3, size 10 gives limit 5, and a page
		// past the end gets 0.
		if (rowCount <= pageSize + offset) {
			next = false;
			limit = Math.max(rowCount - offset, 0);
		} else {
			limit = pageSize;
		}
		return limit;
	}

	public boolean isNext() {
		return next;
	}

	public boolean isPrevious() {
		return previous;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getRowCount() {
		return rowCount;
	}
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
