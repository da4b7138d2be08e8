/*
 * Request body for the role the SDK serves. initSDKWithGameId creates it once with the fixed
 * identity fields; roleLevel and vipLevel start at 0 and are set again by each
 * lanuchCustomerService call.
 */
package com.yh.cs.sdk.bean.request;

import com.yh.cs.sdk.bean.base.BaseHttpRequest;

/**
 * The role the SDK serves; its fields go with every request.
 */
public class UserInformationParams extends BaseHttpRequest {
	private int gameId;
	private String serverId;
	private String roleId;
	private String roleName;
	private String account;
	private int roleLevel;
	private int vipLevel;

	public UserInformationParams(int gameId, String serverId, String roleId, String roleName, String account) {
		this.gameId = gameId;
		this.serverId = serverId;
		this.roleId = roleId;
		this.roleName = roleName;
		this.account = account;
	}

	/**
	 * The roleId also keys the per-role read flag and the page statistics kept on the device.
	 */
	public String getRoleId() {
		return roleId;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
}
