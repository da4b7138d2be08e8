package com.prirotor.dataSdk.entity;

/**
 * 描述:游戏基本信息类
 */
public class GameInfo {
	/**
	 * Plain public string fields with no checks, all null until set.
	 */
	public String gameId;// 游戏ID
	public String gameVersion;// 游戏版本号
	public String gameClientVersion;// SDK接入的版本号
	public String sdkVersion;// 数据SDK版本号
	public String deviceIp; //获取设备的IP信息
}
