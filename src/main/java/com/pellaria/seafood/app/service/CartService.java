package com.pellaria.seafood.app.service;

import com.pellaria.seafood.app.api.hessian.HessianClientAPI;
import com.pellaria.seafood.app.bean.CartBean;
import com.pellaria.seafood.server.entity.Cart;
import com.pellaria.seafood.server.page.Pagination;
import com.pellaria.seafood.server.page.ResultBean;

import java.util.List;
import java.util.Map;

/**
 * 购物车Service
 */
public class CartService {
	
	public CartBean getPage(int pageIndex, boolean isRefresh,
			Map<String, Object> paramMap) {
		CartBean bean = new CartBean();
		Pagination page = new Pagination();
		page.putParams(paramMap);
		int pageNum = isRefresh ? 1 : pageIndex + 1;
		page.setPageNum(pageNum);
		page.setPageSize(20);

		ResultBean<Cart> cartpage = HessianClientAPI.getDocumentHessianService().getCartPage(page);
			
		bean.setData(cartpage.getRows());
		bean.setPageSize(pageNum);
		bean.setPageCount(cartpage.getPageCount());
		bean.setCount(cartpage.getRows().size());
		return bean;
	}

	/**
	 * 加入购物车
	 * 
	 * @param userId
	 * @param seafoodCityId
	 * @param num
	 */
	public void addCart(Long userId,Long seafoodCityId,Double num){
		HessianClientAPI.getDocumentHessianService().addCart(userId, seafoodCityId, num);
	}
	
	/**
	 * 删除购物车（批量删除）
	 * 
	 * @param ids
	 */
	public void deleteCart(List<Long> ids){
		HessianClientAPI.getDocumentHessianService().deleteCartByPkMore(ids);
	}
	
	/**
	 * 购物车数量
	 * 
	 * @param userId
	 * @return
	 */
	public int getCartCount(Long userId){
		return HessianClientAPI.getDocumentHessianService().getCartCount(userId);
	}

}
