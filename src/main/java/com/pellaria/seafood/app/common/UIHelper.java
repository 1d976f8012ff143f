/*
 * Wraps common Android UI steps: starting activities with one or more extras, opening a URL in a
 * viewer, showing short toasts, broadcasting a widget update count, and sizing a ListView to the
 * full height of its rows. The redirect overloads differ only in how extras are attached and in
 * whether the start goes through the given context or a parent activity for a result. Static
 * list-action and list-data codes are also defined here for callers to share.
 */
package com.pellaria.seafood.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.pellaria.seafood.app.AppContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 应用程序UI工具包：封装UI相关的一些操作
 */
public class UIHelper {
	 
	/**
	 * Codes for why a list is loaded: first load, pull refresh or scroll.
	 */
	public static final int LISTVIEW_ACTION_INIT = 0x01;
	public static final int LISTVIEW_ACTION_REFRESH = 0x02;
	public static final int LISTVIEW_ACTION_SCROLL = 0x03;
	
	/**
	 * List data state codes; they reuse the numbers of the action codes, so compare a value only
	 * against its own group.
	 */
	public static final int LISTVIEW_DATA_MORE = 0x01;
	public static final int LISTVIEW_DATA_LOADING = 0x02;
	public static final int LISTVIEW_DATA_FULL = 0x03;
	public static final int LISTVIEW_DATA_EMPTY = 0x04;
	/**
	 * Has the same value, 4, as LISTVIEW_DATA_EMPTY.
	 */
	public static final int LISTVIEW_ACTION_CHANGE_CATALOG = 0x04;
	
	@SuppressWarnings("unused")
	private static final String TAG = "UIHelper";
		
	/**
	 * 统一跳转界面
	 * @param context
	 * @param cls
	 */
	public static void redirect(Context context, Class<?> cls, String name, String value) {
		final Intent intent = new Intent(context, cls);
		intent.putExtra(name, value);
		context.startActivity(intent);
	}
	
	/**
	 * 统一跳转界面
	 * @param context
	 * @param cls
	 */
	public static void redirectOut(Context context, Class<?> cls, String name, String value) {
		final Intent intent = new Intent(context, cls);
		// NEW_TASK lets the activity start from a non-activity context such as a service.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.putExtra(name, value);
		context.startActivity(intent);
	}
	
	/**
	 * 统一跳转界面
	 * @param context
	 * @param cls
	 */
	public static void redirect(Context context, Class<?> cls, String name, ArrayList<String> values) {
		final Intent intent = new Intent(context, cls);
		intent.putStringArrayListExtra(name, values);
		context.startActivity(intent);
	}	
	
	/**
	 * 统一跳转界面 
	 * @param context
	 * @param cls
	 */
	public static void redirect(Context context, Class<?> cls, String name, Object value) {
		final Intent intent = new Intent(context, cls);
		Bundle bundle = new Bundle();
		// The value must be Serializable, or this cast throws ClassCastException before any
		// activity starts.
		bundle.putSerializable(name,(Serializable)value); 
		intent.putExtras( bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 统一跳转界面
	 * @param context
	 * @param cls
	 */
	public static void redirectListObject(Context context, Class<?> cls, String name, ArrayList<Object> value){
		final Intent intent = new Intent(context, cls);
		Bundle bundle = new Bundle();
		bundle.putSerializable (name,value); 
		intent.putExtras( bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 统一跳转界面
	 * @param context
	 * @param cls
	 */
	public static void redirect(Context context, Class<?> cls) {
		final Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}
	
	/**
	 * 统一跳转界面
	 * @param context
	 * @param cls
	 * @param parent
	 * @param requestCode
	 */
	public static void redirect(Context context, Class<?> cls,  Activity parent, int requestCode) {
		// context only builds the intent; the result goes back to parent, which must not be null.
		final Intent intent =new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
        
        parent.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 统一跳转界面
	 * @param context
	 * @param cls
	 * @param parent
	 * @param requestCode
	 * @param para
	 * @param paraValue
	 */
	public static void redirect(Activity context, Class<?> cls, Activity parent, int requestCode, String para, Object paraValue) {	
		    // When parent is null, context itself starts the activity and receives the result.
		    final Intent intent =new Intent(context.getBaseContext(), cls);
		    intent.putExtra(para, (Serializable) paraValue);
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
	        if(parent == null)
	        {
		        context.startActivityForResult(intent, requestCode);
	        }
	        else
	        {
	        	parent.startActivityForResult(intent, requestCode);
	        }
	}
	
	/**
	 * 统一跳转界面
	 * @param context
	 * @param cls
	 */
	public static void redirect(Context context, Class<?> cls, Map<String, Object> map) {
		final Intent intent =new Intent(context, cls);
		
		// Each map value is cast to Serializable, so all values must be Serializable; a
		// non-serializable value throws before the activity starts.
		for (Entry<String, Object> entry : map.entrySet()) {
			intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 		
	    context.startActivity(intent);
	}
	
	/**
	 * 统一跳转界面
	 * @param context
	 * @param cls
	 */
	public static void redirect(Activity context, Class<?> cls, Activity parent, int requestCode, Map<String, Object> map) {
		final Intent intent =new Intent(context.getBaseContext(), cls);
		
		// Same extra copying as the map overload above, then the null-parent fallback to context.
		for (Entry<String, Object> entry : map.entrySet()) {
			intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 		
		 if(parent == null)
        {
	        context.startActivityForResult(intent, requestCode);
        }
        else
        {
        	parent.startActivityForResult(intent, requestCode);
        }
	}
	
	/**
	 * 统一跳转界面
	 * @param context
	 * @param cls
	 */
	public static void redirect(Context context, Class<?> cls, Long id) {
		final Intent intent = new Intent(context, cls);
		 // The id goes under the fixed key "id".
		 intent.putExtra("id",id);
	     context.startActivity(intent);
	}
	
	/**
	 * 跳转到网页
	 * @param context
	 * @param url
	 */
	public static void redirect(Context context, String url) 
	{ 
		// Any failure, such as an unparsable URL or no app to handle it, is printed and swallowed,
		// so the caller gets no sign it failed.
		try {
			Uri uri = Uri.parse(url);
			Intent it = new Intent( Intent.ACTION_VIEW, uri);
			context.startActivity(it);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	public static void ToastMessage(Context cont, String msg) {
		Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
	}

	public static void ToastMessage(Context cont, int msg) {
		Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
	}	
	
	/**
	 * time is passed straight to Toast, so it is expected to be Toast.LENGTH_SHORT or
	 * Toast.LENGTH_LONG.
	 */
	public static void ToastMessage(Context cont, String msg, int time) {
		Toast.makeText(cont, msg, time).show();
	}
	
	/**
	 * Nothing is sent when the user is not logged in or count is null; the application context
	 * must be an AppContext or the cast throws.
	 */
	public static void sendBroadCast(Context context, Integer count) {
		AppContext ac = (AppContext)context.getApplicationContext();
		if(!ac.isLogin())
			return;	
		if(count != null){
			Intent intent = new Intent("com.pellaria.seafood.app.action.APPWIDGET_UPDATE"); 
			intent.putExtra("count", count);
			context.sendBroadcast(intent);
		}
	}
	
	/**
	 * Sets the list's height to fit every row by measuring each one. For example, three 100-pixel
	 * rows with a 2-pixel divider give 300 + 2 × 2 = 304. If anything throws, a fallback height is
	 * used: 120 × listSize without a WindowManager, or the screen height plus 180 with one.
	 * listSize is used only in that fallback.
	 */
	public static void setPullLvHeight(ListView pullLv, int listSize, WindowManager windowManager) {

		try {
			ListAdapter listAdapter = pullLv.getAdapter();
			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				// A new row view is built for each position, with no recycled view, just to
				// measure it; measure(0, 0) asks for its unconstrained size.
				View listItem = listAdapter.getView(i, null, pullLv);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = pullLv.getLayoutParams();
			// Dividers appear only between rows, hence count minus one.
			params.height = totalHeight + pullLv.getDividerHeight()* (pullLv.getCount() - 1) ;
			pullLv.setLayoutParams(params);
			
		} catch (Exception e) {
			ViewGroup.LayoutParams params = pullLv.getLayoutParams();
			
			if(windowManager == null){
				params.height = 120 * listSize;
			}
			else{
				params.height = (windowManager.getDefaultDisplay().getHeight()+180);
			}
			pullLv.setLayoutParams(params);
		}
	}
}
