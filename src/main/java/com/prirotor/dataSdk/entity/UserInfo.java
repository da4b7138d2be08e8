package com.prirotor.dataSdk.entity;

/**
 * 描述:用户信息类
 */
public class UserInfo {
	/**
	 * Plain public string fields, all null until set. registerTime has no enforced format.
	 */
	public String userId;// 用户ID
	public String serverId;// 区服ID
	public String loginChannel; // 用户登陆渠道
	public String registerChannel;// 用户注册渠道
	public String registerTime;// 注册时间
	public String userAccount; //充值账号
}
