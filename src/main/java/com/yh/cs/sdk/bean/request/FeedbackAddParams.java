package com.yh.cs.sdk.bean.request;

import com.yh.cs.sdk.bean.base.BaseHttpRequest;

/**
 * One feedback the player submits (/feedBack/feedBackAdd).
 */
public class FeedbackAddParams extends BaseHttpRequest {
	private int type;
	private String description;
	private String phone;
	private String rechargeType;

	public FeedbackAddParams(int type, String description, String phone, String rechargeType) {
		this.type = type;
		this.description = description;
		this.phone = phone;
		this.rechargeType = rechargeType;
	}
}
