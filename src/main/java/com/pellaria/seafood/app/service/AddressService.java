package com.pellaria.seafood.app.service;

import com.pellaria.seafood.app.api.hessian.HessianClientAPI;
import com.pellaria.seafood.app.bean.AddressBean;
import com.pellaria.seafood.server.entity.Address;
import com.pellaria.seafood.server.page.Pagination;
import com.pellaria.seafood.server.page.ResultBean;

import java.util.List;
import java.util.Map;

/**
 * 地址Service
 */
public class AddressService {

	public AddressBean getPage(int pageIndex, boolean isRefresh,
			Map<String, Object> paramMap) {
		AddressBean bean = new AddressBean();
		Pagination page = new Pagination();
		page.putParams(paramMap);
		int pageNum = isRefresh ? 1 : pageIndex + 1;
		page.setPageNum(pageNum);
		page.setPageSize(10);

		ResultBean<Address> addresspage = HessianClientAPI
				.getDocumentHessianService().getAddressPage(page);

		bean.setData(addresspage.getRows());
		bean.setPageSize(pageNum);
		bean.setPageCount(addresspage.getPageCount());
		bean.setCount(addresspage.getRows().size());
		return bean;
	}
	
	/**
	 * 用户收货地址
	 * 
	 * @param userId
	 * @return
	 */
	public List<Address> getAddressByUserId(Long userId) {	
		return HessianClientAPI.getDocumentHessianService().getAddressByUserId(userId);
	}
	
	/**
	 * 用户地址详情
	 * 
	 * @param id
	 * @return
	 */
	public Address getAddress(Long id){
		return  HessianClientAPI.getDocumentHessianService().getAddress(id);
		
	}
	
	/**
	 * 删除地址
	 * 
	 * @param ids
	 */
	public void deleteAddress(List<Long> ids){
		HessianClientAPI.getDocumentHessianService().deleteAddressByPkMore(ids);
	}
	
	/**
	 * 添加地址
	 * 
	 * @param address
	 */
	public void addAddress(Address address){
		HessianClientAPI.getDocumentHessianService().addAddress(address);
	}

}
