package com.pellaria.seafood.app.service;

import com.pellaria.seafood.app.api.hessian.HessianClientAPI;
import com.pellaria.seafood.app.bean.OrderBean;
import com.pellaria.seafood.server.entity.Address;
import com.pellaria.seafood.server.entity.Cart;
import com.pellaria.seafood.server.entity.EnumDeliveryType;
import com.pellaria.seafood.server.entity.EnumOrderStatus;
import com.pellaria.seafood.server.entity.EnumPayType;
import com.pellaria.seafood.server.entity.Order;
import com.pellaria.seafood.server.entity.OrderDetail;
import com.pellaria.seafood.server.page.Pagination;
import com.pellaria.seafood.server.page.ResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单Service
 */
public class OrderService {

	public OrderBean getPage(int pageIndex, boolean isRefresh,
			Map<String, Object> paramMap) {
		OrderBean bean = new OrderBean();
		Pagination page = new Pagination();
		page.putParams(paramMap);
		int pageNum = isRefresh ? 1 : pageIndex + 1;
		page.setPageNum(pageNum);
		page.setPageSize(10);
	
		ResultBean<Order> orderpage = HessianClientAPI.getDocumentHessianService().getOrderPage(page);
			
		bean.setData(orderpage.getRows());
		bean.setPageSize(pageNum);
		bean.setPageCount(orderpage.getPageCount());
		bean.setCount(orderpage.getRows().size());
		return bean;
	}

	public Order submitOrder(Order order, ArrayList<Cart> cartList, Address address){	
		return HessianClientAPI.getDocumentHessianService().submitOrder(order, cartList, address);
	}
	
	/**
	 * 销售价格总计 itemNum*itemPrice
	 * @return
	 */
	public static Double getPriceCount(List<OrderDetail> orderDetailList) {
		Double count = 0.0;
		for (OrderDetail orderDetail : orderDetailList) {
			count = count + orderDetail.getItemNum() * orderDetail.getItemPrice();
		}
		return count;
	}
	
	/**
	 * 取消订单
	 * 
	 * @param id
	 */
	public void cancelOrder(Long id) {
		HessianClientAPI.getDocumentHessianService().cancelOrderByPk(id);
	}

	/**
	 * 支付订单
	 * 
	 * @param id
	 */
	public void payOrder(Long id) {
		HessianClientAPI.getDocumentHessianService().payOrderByPk(id);
	}

	/**
	 * 再次购买
	 * 
	 * @param id
	 */
	public ArrayList<Object> buyOrderAgain(Long id) {
		ArrayList<Object> result = new ArrayList<Object>();
		
		List<Cart> cartList = HessianClientAPI.getDocumentHessianService().buyOrderAgain(id);
		for (Cart cart : cartList) {
			result.add(cart);
		}
		
		return result;
	}

	/**
	 * 删除订单
	 * 
	 * @param id
	 */
	public void deleteOrder(Long id) {
		HessianClientAPI.getDocumentHessianService().deleteOrder(id);
	}

	/**
	 * 订单详情
	 * 
	 * @param id
	 * @return
	 */
	public Order getOrder(Long id) {
		return HessianClientAPI.getDocumentHessianService().getOrder(id);

	}
	public static String convertStatus(short status) {
		for (EnumOrderStatus t : EnumOrderStatus.values()) {
			if (t.getStatus().shortValue() == status)
				return t.getDesc();
		}
		return "处理中";
	}
	
	public static String convertPayType(short payType) {
		for (EnumPayType t : EnumPayType.values()) {
			if (t.getStatus().shortValue() == payType)
				return t.getDesc();
		}
		return "货到付款";
	}
	
	public static String convertDeliveryType(short deliveryType) {
		for (EnumDeliveryType t : EnumDeliveryType.values()) {
			if (t.getStatus().shortValue() == deliveryType)
				return t.getDesc();
		}
		return "到店自提";
	}

}
