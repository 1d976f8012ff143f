/*
 * Runtime exception with a code stored in the field it inherits from BaseRuntimeException; its
 * constructors only differ in which message and cause they pass up.
 */
package com.pellaria.seafood.server.exception;

import com.pellaria.seafood.common.utils.exception.BaseRuntimeException;

public class HessianException extends BaseRuntimeException {

	private static final long serialVersionUID = -8211729708677743232L;

	public HessianException(String code) {
		this.code = code;
	}
	
	public HessianException(String code,String message) {
		super(message);
		this.code = code;
	}
	
	/**
	 * Copies the cause's message into this exception.
	 */
	public HessianException(String code,Exception e) {
		super(e.getMessage(), e);
		this.code = code;
	}
	
	public HessianException(String code,String message, Exception e) {
		super(message, e);
		this.code = code;
	}
	
}
