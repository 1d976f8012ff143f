package com.pellaria.seafood.app.api.hessian;

/**
 * hessian factory
 */
public interface HessianFactory {

	/**
	 * 通过接口类获取接口的代理实例对象
	 */
	public Object getService(Class<?> clazz);
	
}
