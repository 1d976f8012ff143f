/*
 * Maps a free-text weather description to a weather drawable id, and also fetches a city's weather
 * map from the remote Hessian media service. The two arrays are parallel: entry i of weathers is a
 * '|'-separated list of description words, and pic[i] is the drawable shown for any of them.
 */
package com.pellaria.seafood.app.service;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.api.hessian.HessianClientAPI;

import java.util.Map;

public class WeatherService {
	
	/**
	 * Each entry is matched as one whole string, separators and trailing spaces included, so a
	 * description matches an entry when either string contains the other.
	 */
	private static String[] weathers=new String[]{
		"晴 ",
		"多云 ",
		"阴 ",
		"阵雨 ",
		"雷阵雨|雷阵雨伴有冰雹 ",
		"雨夹雪 ",
		"小雨|中雨|大雨|暴雨|大暴雨|特大暴雨 ",
		"阵雪|小雪|中雪|大雪|暴雪|小雪转中雪|中雪转大雪|大雪转暴雪",
		
		"雾|霾|浮尘|扬沙|强沙尘暴|沙尘暴",
		"冻雨|小雨|中雨|大雨|暴雨|大暴雨|特大暴雨|小雨转中雨|中雨转大雨|大雨转暴雨|暴雨转大暴雨|大暴雨转特大暴雨 ",
		};
	//天气图片
	private static int[] pic={
		R.drawable.weather_qing,
		R.drawable.weather_duoyun,
		R.drawable.weather_yintian,
		R.drawable.weather_zheny,
		R.drawable.weather_leizy,
		R.drawable.weather_yujiaxue,
		
		R.drawable.weather_yu,
		R.drawable.weather_xue,
		R.drawable.weather_wu,
		R.drawable.weather_yu
		};
	
	public Map<String,String> getWeathers(String cityName){
		Map<String,String> weather = null;
		try {
			// Any failure of the remote call is printed and swallowed, so callers get null rather
			// than an exception.
			weather = HessianClientAPI.getMediaHessianService().getWeathers(cityName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weather;
	}
	
	public int convertWeatherImage(String wtx){
		
		// First pass over the table in order, so the earliest entry that matches wins; an empty
		// wtx matches entry 0 at once.
		for(int i=0;i<weathers.length;i++){
			//天气描述
			if(weathers[i].indexOf(wtx)!=-1 || wtx.indexOf(weathers[i])!=-1){
				return pic[i];
			}
		}
		
		// Second pass tries only the text after the first separator character, for compound
		// descriptions that the whole-string pass did not match; without a separator, n has length
		// 1 and this loop matches nothing.
		String[] n=wtx.split("转");
		for(int i=0;i<weathers.length;i++){
			if(n.length>1){
				if(weathers[i].indexOf(n[1])!=-1 || n[1].indexOf(weathers[i])!=-1){
					return pic[i];
				}
			}
		}
		
		// No match in either pass falls back to the first image.
		return pic[0];
	}
	
}
