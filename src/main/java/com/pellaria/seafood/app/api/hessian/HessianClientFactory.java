/*
 * Creates Hessian client proxies for a service interface at the URL given to the constructor. Each
 * getService call builds a new HessianProxyFactory with debug on and a 6000 ms read timeout, and
 * any failure is printed and rethrown as a HessianException.
 */
package com.pellaria.seafood.app.api.hessian;

import com.caucho.hessian.client.HessianProxyFactory;
import com.pellaria.seafood.server.exception.HessianException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * hessian client factory
 */
public class HessianClientFactory implements HessianFactory{

	private static final Log log = LogFactory.getLog(HessianClientFactory.class);
	/**
	 * Stays empty when the no-argument constructor is used, so getService then targets an empty
	 * URL.
	 */
	private String hessianUrl = "";		
	
	public HessianClientFactory() {

	}

	public HessianClientFactory(String hessianUrl) {
		this.hessianUrl = hessianUrl;
	}

	@Override
	public Object getService(Class<?> clazz) {
		
		try {
			HessianProxyFactory factory = new HessianProxyFactory();
			factory.setDebug(true);
			factory.setReadTimeout(6000);
			// The returned proxy implements clazz and sends each method call to hessianUrl.
			return factory.create(clazz, hessianUrl);
		} 
		catch (Exception e) {
			e.printStackTrace();
			// Every exception becomes the same HessianException with code "2000"; the original
			// exception is only printed, not attached.
			throw new HessianException("2000", "hessian create failed");
		}
		
	}

}
