package com.pellaria.seafood.app.service;

import com.pellaria.seafood.app.api.hessian.HessianClientAPI;
import com.pellaria.seafood.app.bean.SeafoodBean;
import com.pellaria.seafood.server.entity.EnumSeafoodStoreType;
import com.pellaria.seafood.server.entity.EnumSeafoodType;
import com.pellaria.seafood.server.entity.SeafoodCity;
import com.pellaria.seafood.server.page.Pagination;
import com.pellaria.seafood.server.page.ResultBean;

import java.util.Map;

public class SeafoodService {

	public SeafoodBean getPage(int pageIndex, boolean isRefresh,
			Map<String, Object> paramMap) {
		SeafoodBean bean = new SeafoodBean();
		Pagination page = new Pagination();
		page.putParams(paramMap);
		//城市CODE
		page.putParam("cityCode","HLD");
		int pageNum = isRefresh ? 1 : pageIndex + 1;
		page.setPageNum(pageNum);
		page.setPageSize(10);

		ResultBean<SeafoodCity> seafoodpage = HessianClientAPI.getDocumentHessianService().getSeafoodCityPage(page);
			
		bean.setData(seafoodpage.getRows());
		bean.setPageSize(pageNum);
		bean.setPageCount(seafoodpage.getPageCount());
		bean.setCount(seafoodpage.getRows().size());
		return bean;
	}

	/**
	 * 海鲜详情
	 * 
	 * @param id
	 * @return
	 */
	public SeafoodCity getSeafoodCity(Long id){
		return HessianClientAPI.getDocumentHessianService().getSeafoodcity(id);
	}
	
	/**
	 * 排序字段
	 */
	public static String convertSort(int actionId) {
		String type = "";
		switch (actionId) {
		case 2:
			type = "a.SALES_COUNT";
			break;
		case 3:
			type = "a.FAVORITES_COUNT desc, a.REVIEW_COUNT";
			break;
		}
		return type;
	}

	public static String convertType(int actionId) {
		String type = "";
		switch (actionId) {
		case -1:// 活鲜
			type = EnumSeafoodStoreType.ALIVE.toString();
			break;
		case 0:// 冰鲜
			type = EnumSeafoodStoreType.ICE.toString();
			break;
		case 1:// 干货
			type = EnumSeafoodStoreType.DRY.toString();
			break;
		case 2:// 海鱼
			type = EnumSeafoodType.FISH.toString();
			break;
		case 3:// 海蟹
			type = EnumSeafoodType.CRAB.toString();
			break;
		case 4:// 虾类
			type = EnumSeafoodType.SHRIMP.toString();
			break;
		case 5:// 贝类
			type = EnumSeafoodType.SHELLFISH.toString();
			break;
		case 6:// 软体
			type = EnumSeafoodType.MOLLUSH.toString();
			break;
		case 7:// 藻类
			type = EnumSeafoodType.ALGAE.toString();
			break;
		}
		return type;
	}
}
