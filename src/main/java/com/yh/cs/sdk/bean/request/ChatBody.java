/*
 * Serializable chat entry that records who sent it through chatSide, a code matching the four
 * static side values, plus a head image, content, time and a feedback flag.
 */
package com.yh.cs.sdk.bean.request;

import android.content.Context;

import java.io.Serializable;

/**
 * 咨询会话正文实体类
 */
public class ChatBody implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * These side codes are static but not final, so any code can reassign them.
	 */
	public static  int CUSTOMER_SERVICE_GREETING = 0;
	public static  int USER = 1;
	public static  int CUSTOMER_SERVICE = 2;
	public static  int TIPS = 3;	
	private int headImg;
	private int chatSide;//0:客服问候,1:用户，2客服，3:提示
	private String chatContent;
	private String chatTime;
	/**
	 * False until setFeedBackAlready is called.
	 */
	private boolean feedBackAlready;
	
	/**
	 * The context argument is not stored, and chatTime stays null.
	 */
	public ChatBody(int headImg, String chatContent,int chatSide,Context context){
		this.chatSide = chatSide;
		this.headImg = headImg;		
		this.chatContent = chatContent;
	}
	
	/**
	 * Leaves headImg at 0; context is again unused.
	 */
	public ChatBody(String chatContent,String chatTime,int chatSide,Context context){
		this.chatSide = chatSide;
		this.chatContent = chatContent;
		this.chatTime = chatTime;
	}
	
	/**
	 * No side is passed, so chatSide keeps 0, the greeting code.
	 */
	public ChatBody(int headImg,String chatContent,String chatTime){
		this.headImg = headImg;
		this.chatContent = chatContent;		
		this.chatTime = chatTime;
	}

	public String getChatContent() {
		return chatContent;
	}

	public int getChatSide() {
		return chatSide;
	}

	public String getChatTime() {
		return chatTime;
	}

	public int getHeadImg() {
		return headImg;
	}
	
	public void setChatContent(String chatContent) {
		this.chatContent = chatContent;
	}

	public void setChatSide(int chatSide) {
		this.chatSide = chatSide;
	}

	public void setChatTime(String chatTime) {
		this.chatTime = chatTime;
	}

	public void setHeadImg(int headImg) {
		this.headImg = headImg;
	}
	
	public boolean isFeedBackAlready() {
		return feedBackAlready;
	}

	public void setFeedBackAlready(boolean feedBackAlready) {
		this.feedBackAlready = feedBackAlready;
	}
}
