package com.pellaria.seafood.app.service;

import com.pellaria.seafood.app.api.hessian.HessianClientAPI;
import com.pellaria.seafood.app.bean.FavoritesBean;
import com.pellaria.seafood.server.entity.Favorites;
import com.pellaria.seafood.server.page.Pagination;
import com.pellaria.seafood.server.page.ResultBean;

import java.util.Map;

public class FavoritesService {

	public FavoritesBean getPage(int pageIndex, boolean isRefresh,
			Map<String, Object> paramMap) {
		FavoritesBean bean = new FavoritesBean();
		Pagination page = new Pagination();
		page.putParams(paramMap);
		int pageNum = isRefresh ? 1 : pageIndex + 1;
		page.setPageNum(pageNum);
		page.setPageSize(10);

		ResultBean<Favorites> favoritespage = HessianClientAPI.getDocumentHessianService().getFavoritesPage(page);
			
		bean.setData(favoritespage.getRows());
		bean.setPageSize(pageNum);
		bean.setPageCount(favoritespage.getPageCount());
		bean.setCount(favoritespage.getRows().size());
		return bean;
	}

	public Favorites addFavorites(Favorites favorites){		
		return HessianClientAPI.getDocumentHessianService().addFavorites(favorites);
	}
	
	public Favorites getFavoritesByUserId(Long userId,Long id){
		return HessianClientAPI.getDocumentHessianService().getFavoritesByUserId(userId, id);
	}
	
	public void deleteFavorites(Long userId,Long id){
		HessianClientAPI.getDocumentHessianService().deleteFavoritesByUserId(userId, id);
	}
}
