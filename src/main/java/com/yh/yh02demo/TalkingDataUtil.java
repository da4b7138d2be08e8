/*
 * Lazily created singleton whose init only logs the isTalkingData flag and whose createRole does
 * nothing.
 */
package com.yh.yh02demo;

import android.content.Context;
import android.util.Log;

public class TalkingDataUtil
{

	private static TalkingDataUtil _instance;

	 /**
	  * Fixed at false, so init always logs false.
	  */
	 public final boolean isTalkingData =false;
	public static TalkingDataUtil getInstance()
	{
		if (_instance == null)
		{
			_instance = new TalkingDataUtil();
		}
		return _instance;
	}
	public TalkingDataUtil()
	{
	

		
	}
	public void init(Context context){
		Log.i("" ,"TalkingDataUtil===>isTalkingData"+ isTalkingData);
	}
	
	public void createRole(String name){
	}
}
