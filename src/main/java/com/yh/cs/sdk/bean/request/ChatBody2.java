/*
 * Serializable chat entry keyed by a sender string rather than a side code, with flags for showing
 * a button, the time and a history divider line.
 */
package com.yh.cs.sdk.bean.request;

import android.content.Context;

import java.io.Serializable;

public class ChatBody2 implements Serializable{
	private static final long serialVersionUID = 1L;
	private String chater;
	private String chatContent;
	private String chatTime;
	/**
	 * All three flags are fixed at construction but can be changed through the setters.
	 */
	private boolean isShowBtn;
	private boolean isShowTime;
	private boolean isShowHistoryLine;
	
	/**
	 * The context argument is not stored; the snake_case flags map in order to isShowBtn,
	 * isShowTime and isShowHistoryLine.
	 */
	public ChatBody2(String chatContent,String chatTime,String chater,Context context,boolean is_show_btn,boolean is_show_time,boolean is_show_history_line){
		this.chater = chater;		
		this.chatContent = chatContent;
		this.chatTime = chatTime;
		this.isShowBtn = is_show_btn;
		this.isShowTime = is_show_time;
		this.isShowHistoryLine = is_show_history_line;
		
	}

	public String getChatContent() {
		return chatContent;
	}

	public String getChatTime() {
		return chatTime;
	}

	public String getChater() {
		return chater;
	}

	/**
	 * The setters are named setShowBtn, setShowTime and setShowHistoryLine, without the field's is
	 * prefix.
	 */
	public boolean isShowBtn() {
		return isShowBtn;
	}

	public boolean isShowHistoryLine() {
		return isShowHistoryLine;
	}

	public boolean isShowTime() {
		return isShowTime;
	}

	public void setChatContent(String chatContent) {
		this.chatContent = chatContent;
	}
	public void setChatTime(String chatTime) {
		this.chatTime = chatTime;
	}

	public void setChater(String chater) {
		this.chater = chater;
	}

	public void setShowBtn(boolean isShowBtn) {
		this.isShowBtn = isShowBtn;
	}

	public void setShowHistoryLine(boolean isShowHistoryLine) {
		this.isShowHistoryLine = isShowHistoryLine;
	}

	public void setShowTime(boolean isShowTime) {
		this.isShowTime = isShowTime;
	}
}
