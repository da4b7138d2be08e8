/*
 * Declares storage for the device IMEI: read it back, or save it.
 */
package com.prirotor.dataSdk.services;

/**
 * 描述:数据保存及获取服务
 */
public interface DataService {
	public String getImei();

	public void saveImei(String imei);
}
