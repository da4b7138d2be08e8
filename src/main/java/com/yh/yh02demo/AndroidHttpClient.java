/*
 * Queues HTTP POST requests with string bodies and sends them in the background with retries. post
 * wraps the address, content and callback in a PostObject and puts it on a static blocking queue.
 * One HttpThread, started when the static hc instance is built, takes each item and starts a new
 * thread for each request. A non-200 result re-queues the object after 5 seconds until failedTimes
 * passes 3; then the object is optionally kept in failedPostObjectList and the delegate is called.
 * Successful requests get no delegate call.
 */
package com.yh.yh02demo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * http请求管理类
 */
public class AndroidHttpClient {
	public static String result;
	private static int timeoutConnection = 60000; //超时时间60秒(单位ms)
	private static int timeoutSocket = 60000; //超时时间60秒(单位ms)
	/**
	 * Touched by many request threads, so every access below is inside a synchronized block.
	 */
	private static ArrayList<PostObject> failedPostObjectList = new ArrayList<PostObject>();  //连接失败的数据列表
	/**
	 * Building this instance starts the single dispatch thread; post also needs it to create the
	 * inner PostObject.
	 */
	private static AndroidHttpClient hc = new AndroidHttpClient(); //http请求类
	
	//http请求列
	private static LinkedBlockingQueue<PostObject> postObjectBlockingQueue = new LinkedBlockingQueue<PostObject>();
	
	AndroidHttpClient() {
		new HttpThread().start();
	}
   
	/**
	 * 发送http请求
	 * @param postObject  //请求数据
	 */
	private static HttpResponse actualPost(PostObject postObject) {
		// Each call builds a fresh client with a UTF-8 body and the timeouts above. Any encoding,
		// protocol or IO error is printed and yields null, which the caller counts as a failure.
		HttpResponse httpResponse = null;
    
    	try {
        	BasicHttpParams httpParams = new BasicHttpParams(); 
        	httpParams.setParameter("charset", "UTF-8");
        	HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
        	HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
    	 
        	DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        	HttpPost httppost = new HttpPost(postObject.address);
        	StringEntity se = new StringEntity(postObject.content, "UTF-8");
    		httppost.setEntity(se);
	    	
    		httpResponse = httpClient.execute(httppost);
    		httpClient.getConnectionManager().shutdown();
    	} 
		catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
		} 
		catch (ClientProtocolException e) {
   			e.printStackTrace();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		
		return httpResponse;
	}
	
	
	/**
	 * 发送消息
	 * @param address  //地址
	 * @param content  //消息内容
	 * @param saveOnFailed //字段描述（默认true）
	 * @param delegate  //回调
	 */
	public static void post(String address, String content, boolean saveOnFailed, 
												AndroidHttpClientDelegate delegate) {
		// hc.new is required because PostObject is an inner, non-static class.
		PostObject postObject = hc.new PostObject();
		postObject.address = address;
		postObject.content = content;
		postObject.saveOnFailed = saveOnFailed;
		postObject.delegate = delegate;
		// The queue is created without a capacity, so it is bounded only by Integer.MAX_VALUE and
		// put does not block in practice.
		try {
			//添加消息到阻塞式队列尾，如果队列已满，则发生阻塞
			postObjectBlockingQueue.put(postObject); 
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 发送消息处理线程		
	 */
	private class HttpThread extends Thread {
      	@Override
      	public void run()
      	{
      		// Loops forever; an interrupt while waiting is printed and the wait resumes.
      		while (true)
      		{
      			//处理
      			try {
      				//从阻塞队列中获取并移除一个元素,如果队列为空，则发生阻塞
      				PostObject postObject = postObjectBlockingQueue.take();
      				// Each request gets its own thread, so requests run in parallel and may finish
      				// out of queue order.
      				Thread t = new Thread(new Runnable() {
           
      					public void run() {
      						int statusCode = 0;
      						
      						HttpResponse httpResponse = actualPost(postObject);    				
      						synchronized(failedPostObjectList){
      							// Removing first means that an object resent from the failed list
      							// is not stored there twice.
      							failedPostObjectList.remove(postObject);
      						}
      						// A null response leaves statusCode at 0, which counts as a failure.
      						if (httpResponse != null && httpResponse.getStatusLine() != null)
      							statusCode = httpResponse.getStatusLine().getStatusCode();
      						if (statusCode != HttpStatus.SC_OK) {
      							//连接超时，最多尝试次数
      							postObject.failedTimes++;
      							// Failures 1, 2 and 3 each re-queue after 5000 ms; the fourth
      							// exceeds 3, so a request is sent four times before giving up.
      							// failedTimes then resets to 0, so a resend starts a fresh count.
      							if (postObject.failedTimes > 3) {
      								if(postObject.saveOnFailed){
    										synchronized(failedPostObjectList){
    											failedPostObjectList.add(postObject);
    										}
      								}
      								postObject.failedTimes = 0;
      								if (postObject.delegate != null)
      									postObject.delegate.postResult(postObject, httpResponse);
      							}
      							else {
      								//阻塞延时请求处理
      								final Timer timer = new Timer();
      								// Each retry uses its own Timer, which cancels itself inside
      								// the task so its thread ends after the one run.
      								timer.schedule(new TimerTask() {
                           
      									public void run() {
      										try {
      											timer.cancel();
      											postObjectBlockingQueue.put(postObject);
      										} 
      										catch (Exception e) {
                                      
      										}
      									}
      								}, 5000);
      							}
      						}
      					}
      				});
      				t.start();
      			}
      			catch (InterruptedException e) {
      				e.printStackTrace();
      			}
      		}
      	}
	}
	
	
	/**
	 * Fields are package-private and set only by post; failedTimes counts consecutive failed
	 * sends.
	 */
	public class PostObject {
		String address = "";
		String content = "";
		boolean saveOnFailed = true; //保存在失败里
		AndroidHttpClientDelegate delegate = null;  //回调
		int failedTimes = 0;
	}
}
