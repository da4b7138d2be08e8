package com.yh.cs.sdk.tool;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 做本地文件缓存的工具
 */
public class LocalCacheTool {
	
	/*** 缓存本地文件的key：时间 */
	public static String TIME = "time";
	/** 缓存本地文件的key：问题 */
	public static String QUESTION = "question";
	/** 缓存本地文件的key：回复 */
	public static String ANSWER = "answer";
	
	/**智能机器人会话数据缓存文件名的开头 + cskey + _ + userid */
	public static String CACHE_INTELLIGENTROBORT = "IntelligentRobort.cache.";
	/** 满意度评价数据缓存文件名的开头 + cskey + _ + userid */
	public static String CACHE_FEEDBACK = "Feedback.cache.";
	/** FAQ统计数据缓存文件名的开头 + cskey + _ + userid */
	public static String CACHE_FAQSTATISTICS = "FaqStatistics.cache.";
	/** 机器人统计数据缓存文件名的开头 + cskey + _ + userid */
	public static String CACHE_ROBOTSTATISTICS = "RobotStatistics.cache.";
	/** 页面跟踪统计数据缓存文件名的开头 + cskey + _ + userid */
	public static String CACHE_PAGESTATISTICS = "PageStatistics.cache.";
	
	/**
	 * 读取本地文件
	 * @param context 上下文
	 * @param localCacheFileName 本地文件名
	 * @return
	 */
	public static Object read(Context context, String localCacheFileName) {

		// Stays null if the file exists but cannot be deserialized; that failure is only printed.
		Object messageListObject = null;

		try (FileInputStream fis = context.openFileInput(localCacheFileName);
				ObjectInputStream is = new ObjectInputStream(fis)) {
			messageListObject = is.readObject();
		} catch (FileNotFoundException e) {
			YhCustomerServiceSdkLog.getInstance().w("找不到目标文件，自动创建一个同名空文件：" + localCacheFileName);
			// A missing file is created holding an empty string, so callers must accept "" as well
			// as the cached type.
			write(context, localCacheFileName, "");
			messageListObject = "";
		} catch (Exception e) {
			e.printStackTrace();
		}

		return messageListObject;
	}

	/**
	 * 读取本地文件
	 * @param context 上下文
	 * @param localCacheFileName 本地文件名
	 * @param defaultObjectToHandleExecption 默认对象，文件不存在时写入新创建的文件中
	 * @return
	 */
	public static Object read(Context context, String localCacheFileName, Object defaultObjectToHandleExecption) {

		Object messageListObject = null;

		try (FileInputStream fis = context.openFileInput(localCacheFileName);
				ObjectInputStream is = new ObjectInputStream(fis)) {
			messageListObject = is.readObject();
		} catch (FileNotFoundException e) {
			YhCustomerServiceSdkLog.getInstance().w("找不到目标文件，自动创建一个同名空文件：" + localCacheFileName);
			// The default is written to disk and returned. A null default writes nothing.
			write(context, localCacheFileName, defaultObjectToHandleExecption);
			messageListObject = defaultObjectToHandleExecption;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return messageListObject;
	}

	/**
	 * 写入本地文件
	 * @param context 上下文
	 * @param localCacheFileName 本地文件名
	 * @param localCacheContentObject 要缓存的内容对象
	 */
	public static void write(Context context, String localCacheFileName, Object localCacheContentObject) {

		// Null content is ignored, leaving any existing file unchanged.
		if(localCacheContentObject != null) {
			/**
			 * 这里有个学问：openFileOutput()方法中的第二个参数（访问权限）：
			 * MODE_APPEND：追加，如果文件已存在，则在文件的结尾处追加写入数据，如果文件不存在则创建。
			 * MODE_PRIVATE：私有，不可读写，清空写入。
			 * MODE_WORLD_READABLE：公有可读不可写。
			 * MODE_WORLD_WRITEABLE：公有只可写。
			 */
			// MODE_PRIVATE truncates, so each write replaces the file with exactly one
			// serialized object.
			try (FileOutputStream fos = context.openFileOutput(localCacheFileName, Context.MODE_PRIVATE);
					ObjectOutputStream os = new ObjectOutputStream(fos)) {
				// Content must be Serializable; otherwise the exception is only printed.
				os.writeObject(localCacheContentObject);
				os.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
