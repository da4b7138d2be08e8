/*
 * Request body for one submitted feedback: the selected type, the trimmed description and phone,
 * the recharge type (null unless the type is 3) and the cached image file, or null when no image
 * was picked.
 */
package com.yh.cs.sdk.bean.request;

import com.yh.cs.sdk.bean.base.BaseHttpRequest;

import java.io.File;

/**
 * One feedback the player submits (/feedBack/feedBackAdd), with the picked image, if any.
 */
public class FeedbackAddParams extends BaseHttpRequest {
	private int type;
	private String description;
	private String phone;
	private String rechargeType;
	private File image;

	public FeedbackAddParams(int type, String description, String phone, String rechargeType, File image) {
		this.type = type;
		this.description = description;
		this.phone = phone;
		this.rechargeType = rechargeType;
		this.image = image;
	}
}
