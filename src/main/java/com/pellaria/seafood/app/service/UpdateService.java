package com.pellaria.seafood.app.service;

import com.pellaria.seafood.app.api.hessian.HessianClientAPI;
import com.pellaria.seafood.server.entity.Update;

public class UpdateService {
	
	public Update getUpdate(){
		return HessianClientAPI.getSystemHessianService().getLastUpdate();
	}

}
