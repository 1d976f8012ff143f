/*
 * Checks rules that need no screen: how UserService maps a score to a rank, how OrderService
 * totals order lines and labels order codes, and how PageRowBounds limits a page that starts past
 * the last row.
 */
package com.pellaria.seafood.app;

import static org.junit.Assert.assertEquals;

import com.pellaria.seafood.app.service.OrderService;
import com.pellaria.seafood.app.service.UserService;
import com.pellaria.seafood.server.entity.OrderDetail;
import com.pellaria.seafood.server.page.PageRowBounds;
import com.pellaria.seafood.server.page.Pagination;

import org.junit.Test;

import java.util.Arrays;

/** The rules the screens rest on: rank by score, order totals, the labels of the order codes and paging. */
public class RulesTest {

	@Test
	public void rankFollowsScoreRanges() {
		UserService service = new UserService();
		assertEquals("小虾米", service.convertRank(0));
		assertEquals("小螃蟹", service.convertRank(100));
		// A score of 499 still gives the same rank as 100, so that rank's range covers at least
		// 100 through 499.
		assertEquals("小螃蟹", service.convertRank(499));
		assertEquals("海龙王", service.convertRank(5000));
	}

	@Test
	public void priceCountSumsNumberTimesPrice() {
		assertEquals(2 * 10.5 + 3 * 4.0, OrderService.getPriceCount(Arrays.asList(detail(2, 10.5), detail(3, 4.0))), 1e-9);
	}

	@Test
	public void unknownCodesFallBackToTheirLabels() {
		assertEquals("已取消", OrderService.convertStatus((short) 4));
		// A code outside the known ones gets a default label instead of an exception; here 9 is
		// used for both the status and the delivery type.
		assertEquals("处理中", OrderService.convertStatus((short) 9));
		assertEquals("货到付款", OrderService.convertPayType((short) 2));
		assertEquals("到店自提", OrderService.convertDeliveryType((short) 9));
	}

	@Test
	public void pagePastTheLastRowsGetsNoRows() {
		Pagination page = new Pagination();
		page.setPageNum(4);
		page.setPageSize(10);
		PageRowBounds bounds = new PageRowBounds(page);
		bounds.setCount(25);
		// Page 4 of size 10 starts at row (4-1)*10 = 30, which is past the 25 rows counted, so the
		// limit is 0.
		assertEquals(0, bounds.getLimitForPagination());
	}

	private static OrderDetail detail(double num, double price) {
		OrderDetail d = new OrderDetail();
		d.setItemNum(num);
		d.setItemPrice(price);
		return d;
	}
}
