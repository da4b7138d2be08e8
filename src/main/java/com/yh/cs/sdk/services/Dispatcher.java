/*
 * Lazily creates two process-wide singletons: the dispatcher itself and one SharedPrefDataService.
 * That service is built from the first Context passed to getIdaoFactory, and later Contexts are
 * ignored.
 */
package com.yh.cs.sdk.services;

import android.content.Context;

import com.yh.cs.sdk.activity.YhCallbackListener;
import com.yh.cs.sdk.common.IDataService;

/**
 * 业务逻辑调度中心
 */
public final class Dispatcher {
	private static Dispatcher processor = null;
	private static IDataService   dao = null;

	public YhCallbackListener<String> listener = null; 

	private Dispatcher(){}

	// 获取调度器单例
	public static Dispatcher getInstance() {
        if (processor == null) {
        	processor = new Dispatcher();
        }
        return processor;
	}
	
	// 获取数据访问层单例
	public IDataService getIdaoFactory(Context context){
		if(dao == null){
			dao = new SharedPrefDataService(context);
		}
		return dao;
	}
}
