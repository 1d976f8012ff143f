/*
 * Hands out one cached client proxy per remote Hessian service: documents, media and system. Each
 * getter builds a HessianClientFactory for that service's URL, asks it for a proxy of the service
 * interface on first call, stores it in a static field and returns the same proxy afterward.
 * Service URLs are fixed when the class loads, from HostUtils.APP_HESSIAN_HOST plus a per-service
 * path.
 */
package com.pellaria.seafood.app.api.hessian;

import com.pellaria.seafood.app.common.HostUtils;
import com.pellaria.seafood.server.hessian.service.DocumentHessianService;
import com.pellaria.seafood.server.hessian.service.MediaHessianService;
import com.pellaria.seafood.server.hessian.service.SystemHessianService;

/**
 * hessian client API
 */
public class HessianClientAPI {

	//document hessian service url
	public static final String HESSIAN_DOCUMENT_SERVICE = HostUtils.APP_HESSIAN_HOST + "seafood/hessian/documentHessianService";
	//media hessian service url
	public static final String HESSIAN_MEIDA_SERVICE = HostUtils.APP_HESSIAN_HOST + "seafood/hessian/mediaHessianService";
	//system hessian service url
	public static final String HESSIAN_SYSTEM_SERVICE = HostUtils.APP_HESSIAN_HOST + "seafood/hessian/systemHessianService";

	/**
	 * Lazily created proxies, kept for the life of the process once set.
	 */
	private static DocumentHessianService documentService;
	private static MediaHessianService mediaHessianService;
	private static SystemHessianService systemService;
	
	public static DocumentHessianService getDocumentHessianService() {
		// The factory is constructed on every call, but it is used only while the cached field is
		// still null.
		HessianFactory factory = new HessianClientFactory(HESSIAN_DOCUMENT_SERVICE);
		
		// Only the first successful call creates the proxy; if getService throws, the field stays
		// null and the next call tries again.
		if(documentService == null){
			documentService = (DocumentHessianService) factory
					.getService(DocumentHessianService.class);
		}
	
		return documentService;
	}
	
	public static MediaHessianService getMediaHessianService() {
		HessianFactory factory = new HessianClientFactory(HESSIAN_MEIDA_SERVICE);
		
		if(mediaHessianService == null){
			mediaHessianService = (MediaHessianService) factory
					.getService(MediaHessianService.class);
		}
	
		return mediaHessianService;
	}

	public static SystemHessianService getSystemHessianService() {
		HessianFactory factory = new HessianClientFactory(HESSIAN_SYSTEM_SERVICE);
		
		if(systemService == null){
			systemService = (SystemHessianService) factory
					.getService(SystemHessianService.class);
		}

		return systemService;
	}
	
}
