/*
 * Declares a city lookup by coordinates and a weather-map lookup by city name.
 */
package com.pellaria.seafood.server.hessian.service;

import java.util.Map;

public interface MediaHessianService {

	String getCityLBS(Double longitude,Double latitude)throws Exception;
	
	Map<String,String> getWeathers(String cityName) throws Exception;
	
}
