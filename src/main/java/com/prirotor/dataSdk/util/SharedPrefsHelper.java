/*
 * Typed get, put and remove helpers over the private preferences file "yhdatasdk_sp", a different
 * file from the one SharedPrefDataService uses. The value's runtime type picks the
 * SharedPreferences accessor, supporting String, Float, Integer, Long and Boolean. Invalid
 * arguments are logged as warnings rather than thrown.
 */
package com.prirotor.dataSdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述:SharedPreferences的辅助类
 */
public class SharedPrefsHelper {

	// 用于读取配置信息
	private static SharedPreferences prefs = null;
	
	private static SharedPreferences getPrefs(Context context){
		return context.getSharedPreferences("yhdatasdk_sp",  Context.MODE_PRIVATE);
	}
	
	public static void remove(Context context, String key){
		if (context == null) {
			Logger.getInstance()
					.warn("context can not be null when  SharedPreferences put things");
			return;
		}
		if (key == null) {
			Logger.getInstance().warn(
					"key can not be null when  SharedPreferences put things");
			return;
		}
		// The static prefs field is reassigned on every call, so it refers to the file opened for
		// the latest context.
		prefs=getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(key);
		editor.commit();
	}
	
	public static void put(Context context, String key, Object value){
		if (context == null) {
			Logger.getInstance()
					.warn("context can not be null when  SharedPreferences put things");
			return;
		}
		if (key == null) {
			Logger.getInstance().warn(
					"key can not be null when  SharedPreferences put things");
			return;
		}
		if (value == null) {
			Logger.getInstance()
					.warn("value can not be null when  SharedPreferences put things");
			return;
		}
		prefs=getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		// Each branch commits on its own; a value of any other type, such as a Double from the
		// literal 1.5, matches no branch and nothing is written.
		if(value instanceof String){
			editor.putString(key, (String)value);
			editor.commit();
		}
		if(value instanceof Float){
			editor.putFloat(key, (Float)value);
			editor.commit();
		}
		if(value instanceof Integer){
			editor.putInt(key, (Integer)value);
			editor.commit();
		}
		if(value instanceof Long){
			editor.putLong(key, (Long)value);
			editor.commit();
		}
		if(value instanceof Boolean){
			editor.putBoolean(key, (Boolean)value);
			editor.commit();
		}
	}
	
	public static Object get(Context context, String key, Object defultValue){
		if (context == null) {
			Logger.getInstance()
					.warn("context can not be null when  SharedPreferences get things");
			// Invalid input yields Integer -1 instead of the default, so callers must not assume
			// the returned type matches defultValue.
			return -1;
		}
		if (key == null) {
			Logger.getInstance().warn(
					"key can not be null when  SharedPreferences get things");
			return -1;
		}
		if (defultValue == null) {
			Logger.getInstance().warn(
					"defultValue can not be null when  SharedPreferences get things");
			return -1;
		}
		prefs=getPrefs(context);
		// The default's type selects the getter and must match the stored type; SharedPreferences
		// throws ClassCastException when, say, a Long is read with an Integer default.
		if(defultValue instanceof String){
			return prefs.getString(key, (String)defultValue);
		}
		if(defultValue instanceof Float){
			return prefs.getFloat(key, (Float)defultValue);
		}
		if(defultValue instanceof Integer){
			return prefs.getInt(key, (Integer)defultValue);
		}
		if(defultValue instanceof Long){
			return prefs.getLong(key, (Long)defultValue);
		}
		if(defultValue instanceof Boolean){
			return prefs.getBoolean(key, (Boolean)defultValue);
		}
		Logger.getInstance().warn("don't suport " + defultValue +"type");
		return -1;
	}
}
