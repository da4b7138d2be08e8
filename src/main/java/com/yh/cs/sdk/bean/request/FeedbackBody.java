/*
 * Serializable feedback record with type, status, side, content, time, description, id and an
 * optional detail list, plus helpers that turn the numeric status and type into display labels and
 * hex colour strings. Two helpers also read a stored flag, keyed by the current user's role id,
 * that tells whether the latest feedback was viewed; while it is not true, finished or in-progress
 * items show a new-message label and highlight colour.
 */
package com.yh.cs.sdk.bean.request;

import com.yh.cs.sdk.tool.Constants;
import com.yh.cs.sdk.tool.PropertiesConfigTool;
import com.yh.cs.sdk.tool.RequestHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedbackBody implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Side codes are static but not final and can be reassigned elsewhere.
	 */
	public static  int CUSTOMER_SERVICE = 2;
	public static  int USER = 1;
	/**
	 * Status codes: 0 pending, 1 finished, 2 in progress; feedbackStatus starts at 0.
	 */
	public static final int FEEDBACK_STATUS_NOT_HANDLE = 0;//待处理
	public static final int FEEDBACK_STATUS_FINISHED = 1;//已处理
	public static final int FEEDBACK_STATUS_PROCESSING = 2;//跟进中	
	private int feedbackType;
	private int feedbackStatus;
	private int feedbackSide;
	private String feedbackContent;
	private String feedbackTime;
	/**
	 * False from every constructor; only setDefaultFeedback changes it.
	 */
	private boolean defaultFeedback;
	private String feedbackDescription;
	private String feedbackId;
	/**
	 * Only the three-argument id constructor creates this list; the others leave it null until
	 * setFeedbackBodyDetailsList.
	 */
	private ArrayList<FeedbackBodyDetails> feedbackBodyDetailsList;
	
	/**
	 * 反馈体构造函数
	 * @param feedbackTime 反馈时间
	 * @param feedbackContent 反馈内容
	 * @param feedbackSide 反馈方
	 */
	public FeedbackBody(String feedbackTime,String feedbackContent,int feedbackSide){
		this.feedbackSide = feedbackSide;
		this.feedbackContent = feedbackContent;
		this.feedbackTime = feedbackTime;
		this.defaultFeedback = false;
	}

	public FeedbackBody(String feedbackTime,String feedbackContent,int feedbackSide,String feedbackDescription){
		this.feedbackSide = feedbackSide;
		this.feedbackContent = feedbackContent;
		this.feedbackTime = feedbackTime;
		this.defaultFeedback = false;
		this.feedbackDescription = feedbackDescription;
	}

	/**
	 * The only constructor that starts an empty detail list; content is left null and side at 0.
	 */
	public FeedbackBody(String feedbackTime,String feedbackDescription,String feedback_id){
		this.feedbackTime = feedbackTime ;
		this.defaultFeedback = false;
		this.feedbackDescription = feedbackDescription;
		this.feedbackId = feedback_id;
		this.feedbackBodyDetailsList = new ArrayList<FeedbackBodyDetails>();
	}
	
	public FeedbackBody(String feedbackTime,String feedbackContent,int feedbackSide,String feedbackId,String feedbackDescription){
		this.feedbackTime = feedbackTime;
		this.feedbackContent = feedbackContent;
		this.feedbackSide = feedbackSide;
		this.feedbackId = feedbackId;
		this.defaultFeedback = false;
		this.feedbackDescription = feedbackDescription;
	}

	public ArrayList<FeedbackBodyDetails> getFeedbackBodyDetailsList() {
		return feedbackBodyDetailsList;
	}

	public String getFeedbackContent() {
		return feedbackContent;
	}


	public String getFeedbackDescription() {
		return feedbackDescription;
	}


	public String getFeedbackId() {
		return feedbackId;
	}
	
	public int getFeedbackSide() {
		return feedbackSide;
	}

	public int getFeedbackStatus() {
		return feedbackStatus;
	}

	/**
	 * Any status outside 0 to 2 is shown as pending.
	 */
	public String getFeedbackStatusTxt(){
		String feedbackStatusTxt = null;
		switch (feedbackStatus) {
		case FEEDBACK_STATUS_FINISHED://已结案
			feedbackStatusTxt = "已完成";
			break;
		case FEEDBACK_STATUS_NOT_HANDLE://待处理
			feedbackStatusTxt = "待处理";
			break;
		case FEEDBACK_STATUS_PROCESSING://跟进中
			feedbackStatusTxt = "跟进中";
			break;
		default:
			feedbackStatusTxt = "待处理";
			break;
		}
		return feedbackStatusTxt;		
	}

	public String getFeedbackTime() {
		return feedbackTime;
	}

	public int getFeedbackType() {
		return feedbackType;
	}

	/**
	 * Maps type codes 1 to 4 to bracketed labels; 0, the value before setFeedbackType, and any
	 * other code fall to the same label as 3.
	 */
	public String getFeedbackTypeTxt(){
		String feedbackTypeTxt = null;
		switch (feedbackType) {
		case 1://游戏咨询
			feedbackTypeTxt = "[游戏咨询]";
			break;
		case 2://优化建议
			feedbackTypeTxt = "[优化建议]";
			break;
		case 3://充值问题
			feedbackTypeTxt = "[充值问题]";
			break;
		case 4://举报
			feedbackTypeTxt = "[举报]";
			break;
		default:
			feedbackTypeTxt = "[充值问题]";
			break;
		}
		return feedbackTypeTxt;
	}
	
	public String getLastFeedbackStatusTxt(){		
		// Boolean.parseBoolean is true only for the text true in any case, so any other stored
		// value, including null, counts as not yet checked.
		boolean is_feedback_last_checked = Boolean.parseBoolean(PropertiesConfigTool.readData(Constants.CHECKED_LAST_FEEDBACK + RequestHelper.getUserInformation().getRoleId()));
		String feedbackStatusTxt = null;
		switch (feedbackStatus) {
		case FEEDBACK_STATUS_FINISHED://已结案
			// Unchecked finished feedback shows the new-message label instead of finished.
			feedbackStatusTxt = is_feedback_last_checked ? "已完成" : "新消息";
			break;
		case FEEDBACK_STATUS_NOT_HANDLE://待处理
			// Pending shows the same label whether checked or not.
			feedbackStatusTxt = "待处理";
			break;
		case FEEDBACK_STATUS_PROCESSING://跟进中
			feedbackStatusTxt = is_feedback_last_checked ? "跟进中" : "新消息";
			break;
		default:
			feedbackStatusTxt = "待处理";
			break;
		}
		return feedbackStatusTxt;		
	}
	
	public String getLastStatusTxtColor(){		
		// Reads the same flag as getLastFeedbackStatusTxt, so text and colour agree.
		boolean is_feedback_last_checked = Boolean.parseBoolean(PropertiesConfigTool.readData(Constants.CHECKED_LAST_FEEDBACK + RequestHelper.getUserInformation().getRoleId()));
		String feedbackStatusTxtColor = null;
		switch (feedbackStatus) {
		case FEEDBACK_STATUS_FINISHED://已结案
			// Checked finished items get the grey used by getStatusTxtColor; unchecked ones get
			// the highlight colour.
			feedbackStatusTxtColor = is_feedback_last_checked ? "#757880" : "#33ddff";
			break;
		case FEEDBACK_STATUS_NOT_HANDLE://待处理
			feedbackStatusTxtColor = "#ffffff";
			break;
		case FEEDBACK_STATUS_PROCESSING://跟进中
			feedbackStatusTxtColor = is_feedback_last_checked ? "#ffffff" : "#33ddff";
			break;
		default:
			// An unknown status gets the highlight colour, while the text helpers label it
			// pending.
			feedbackStatusTxtColor = "#33ddff";
			break;
		}
		return feedbackStatusTxtColor;		
	}

	public String getOmittedFeedbackDescription(){
		// Keeps the first 30 chars and appends three dots: a 45-char description becomes 33 chars;
		// null, or 30 chars or fewer, pass through unchanged.
		if(feedbackDescription!=null && feedbackDescription.length() > 30){
			return feedbackDescription.substring(0,30) + "...";
		} else {
			return feedbackDescription;
		}
	}

	public String getStatusTxtColor(){
		String feedbackStatusTxtColor = null;
		switch (feedbackStatus) {
		case FEEDBACK_STATUS_FINISHED://已结案
			// Finished items are grey; pending and in-progress share white.
			feedbackStatusTxtColor = "#757880";
			break;
		case FEEDBACK_STATUS_NOT_HANDLE://待处理
			feedbackStatusTxtColor = "#ffffff";
			break;
		case FEEDBACK_STATUS_PROCESSING://跟进中
			feedbackStatusTxtColor = "#ffffff";
			break;
		default:
			feedbackStatusTxtColor = "#33ddff";
			break;
		}
		return feedbackStatusTxtColor;		
	}

	public boolean isDefaultFeedback() {
		return defaultFeedback;
	}

	public void setDefaultFeedback(boolean defaultFeedback) {
		this.defaultFeedback = defaultFeedback;
	}

	/**
	 * Stores the given list itself, so later changes to it show here.
	 */
	public void setFeedbackBodyDetailsList(
			ArrayList<FeedbackBodyDetails> feedBackBodyDetailsList) {
		this.feedbackBodyDetailsList = feedBackBodyDetailsList;
	}

	public void setFeedbackContent(String feedbackContent) {
		this.feedbackContent = feedbackContent;
	}

	public void setFeedbackDescription(String feedbackDescription) {
		this.feedbackDescription = feedbackDescription;
	}

	public void setFeedbackId(String feedbackId) {
		this.feedbackId = feedbackId;
	}

	public void setFeedbackSide(int feedbackSide) {
		this.feedbackSide = feedbackSide;
	}

	public void setFeedbackStatus(int feedbackStatus) {
		this.feedbackStatus = feedbackStatus;
	}

	public void setFeedbackTime(String feedbackTime) {
		this.feedbackTime = feedbackTime;
	}

	public void setFeedbackType(int feedbackType) {
		this.feedbackType = feedbackType;
	}
	
	

}
