package com.pellaria.seafood.app.service;

import com.pellaria.seafood.app.api.hessian.HessianClientAPI;

public class LBSService {
	
	public String getCity(Double latitude,Double lontitude){
		String cityName = null;
		try {
			cityName =  HessianClientAPI.getMediaHessianService().getCityLBS(lontitude, latitude);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cityName;
	}
}
