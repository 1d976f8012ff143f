/*
 * Runtime exception whose string code lives in a private field declared here, so the overridden
 * getCode and setCode use this field rather than any field of the base class.
 */
package com.pellaria.seafood.server.exception;

import com.pellaria.seafood.common.utils.exception.BaseRuntimeException;

public class FacadeException extends BaseRuntimeException {

	private static final long serialVersionUID = -8211729708677743232L;

	private String code;
	
	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	public FacadeException(String code) {
		this.code = code;
	}
	
	public FacadeException(String code,String message) {
		super(message);
		this.code = code;
	}
	
	/**
	 * The cause's message becomes this exception's message.
	 */
	public FacadeException(String code,Exception e) {
		super(e.getMessage(), e);
		this.code = code;
	}
	
	public FacadeException(String code,String message, Exception e) {
		super(message, e);
		this.code = code;
	}
	
}
