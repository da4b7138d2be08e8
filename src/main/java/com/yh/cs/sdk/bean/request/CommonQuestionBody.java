/*
 * Serializable common-question entry holding the question text and whether a feedback link should
 * go with it.
 */
package com.yh.cs.sdk.bean.request;

import java.io.Serializable;

public class CommonQuestionBody implements Serializable{
	private static final long serialVersionUID = 1L;
	private  boolean needFeedBackLink;
	private String content;
	
	/**
	 * 
	 * @param content 问题内容
	 */
	public CommonQuestionBody(String content){
		// A text entry starts without the feedback link.
		this.needFeedBackLink = false;
		this.content = content;
	}
	

	/**
	 * Unboxes the Boolean, so null throws NullPointerException; content stays null.
	 */
	public CommonQuestionBody(Boolean isFeedBackLinkRequired) {
		this.needFeedBackLink = isFeedBackLinkRequired;
	}


	public String getContent() {
		return content;
	}

	public boolean isNeedFeedBackLink() {
		return needFeedBackLink;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public void setNeedFeedBackLink(boolean needFeedBackLink) {
		this.needFeedBackLink = needFeedBackLink;
	}
}
