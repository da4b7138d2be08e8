/*
 * Request body for a player report, filled only through setters. Fields starting with report
 * describe the reporting player and those starting with byReport describe the reported one, next
 * to the type, channel and free-text content. Unset ints stay 0 and unset strings stay null, and
 * onlineReport sends whatever was set.
 */
package com.yh.cs.sdk.bean.request;

import com.yh.cs.sdk.bean.base.BaseHttpRequest;

/**
 * A player's report of another player's offense (/playerReport).
 */
public class OnlineReportOffenseParams extends BaseHttpRequest {
	private int type;
	private int reportChannel;
	private String reportName;
	private int reportVip;
	private String byReportAccount;
	/**
	 * Identifies the reported player, together with the account, name, VIP level, level and phone
	 * fields around it.
	 */
	private String byReportId;
	private String byReportName;
	private int byReportVip;
	private int byReportLev;
	private String byReportPhone;
	/**
	 * Free text of the report; no length limit is applied here.
	 */
	private String reportContent;

	public void setType(int type) {
		this.type = type;
	}

	public void setReportChannel(int reportChannel) {
		this.reportChannel = reportChannel;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public void setReportVip(int reportVip) {
		this.reportVip = reportVip;
	}

	public void setByReportAccount(String byReportAccount) {
		this.byReportAccount = byReportAccount;
	}

	public void setByReportId(String byReportId) {
		this.byReportId = byReportId;
	}

	public void setByReportName(String byReportName) {
		this.byReportName = byReportName;
	}

	public void setByReportVip(int byReportVip) {
		this.byReportVip = byReportVip;
	}

	public void setByReportLev(int byReportLev) {
		this.byReportLev = byReportLev;
	}

	public void setByReportPhone(String byReportPhone) {
		this.byReportPhone = byReportPhone;
	}

	public void setReportContent(String reportContent) {
		this.reportContent = reportContent;
	}
}
