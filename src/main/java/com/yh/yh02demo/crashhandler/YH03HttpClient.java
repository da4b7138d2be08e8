/*
 * Queues string posts and sends each on its own thread, retrying up to three times on a timer.
 * post adds a PostObject to a blocking queue, and the long-lived HttpThread started by the
 * constructor takes each item and spawns a sender. Failures are requeued after five seconds until
 * the retry count is exceeded; at that point the item may be kept in failedPostObjectList and its
 * delegate is told the final result.
 */
package com.yh.yh02demo.crashhandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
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

public class YH03HttpClient {

	private int timeoutConnection = 60 * 1000;
	private int timeoutSocket = 60 * 1000;
	public String result;
	
	private static YH03HttpClient _instance = null;
	/**
	 * Creating the instance also starts the queue consumer thread, so the first call begins
	 * background work.
	 */
	public static YH03HttpClient getInstance(){
		if(_instance == null){
			_instance = new YH03HttpClient();
		}
		return _instance;
	}
	
	YH03HttpClient(){
		new HttpThread().start();
	}
	
	public class PostObject {
		String address = "";
		String content = "";
		boolean saveOnFailed = true;
		YH03HttpClientDelegate delegate = null;
		/**
		 * Counts consecutive failures of this item and is reset to 0 once retries give up.
		 */
		int failedTimes = 0;
	}
	
	/**
	 * Guarded by synchronizing on the list itself, since sender threads add and remove
	 * concurrently.
	 */
	private ArrayList<PostObject> failedPostObjectList = new ArrayList<PostObject>();

	private LinkedBlockingQueue<PostObject> postObjectBlockingQueue = new LinkedBlockingQueue<YH03HttpClient.PostObject>();
	
	/**
	 * Returns 32 lowercase hex digits for the 16-byte digest, or an empty string if MD5 cannot be
	 * obtained.
	 */
	public String MD5(String content)
	{
	    MessageDigest md5;
	    try 
	    {
	        md5 = MessageDigest.getInstance("MD5");
	    }
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	        return "";
	    }
	    
	    // each char is truncated to its low byte before hashing
	    char[] chars = content.toCharArray();
	    byte[] bs = new byte[chars.length];
	    for(int i = 0; i < chars.length; i++)
	    {
	    	bs[i] = (byte)chars[i];
	    }
	    
	    byte[] hash_   = md5.digest(bs);
	    
	    StringBuffer hex = new StringBuffer();
	    for (int i = 0; i < hash_.length; i++) 
	    {
	        // Pads single-digit bytes, e.g. 0x0a becomes "0a" rather than "a", keeping every byte
	        // two characters.
	        if ((0xFF & hash_[i]) < 0x10) 
	        {
	            hex.append("0" + Integer.toHexString((0xFF & hash_[i])));
	        } 
	        else 
	        {
	            hex.append(Integer.toHexString(0xFF & hash_[i]));
	        }
	    }
	    
	    String ret = hex.toString();
	    
	    return ret;
	}
	
	public void post(String address, String content, boolean saveOnFailed, YH03HttpClientDelegate delegate){
		// PostObject is an inner class, so it needs an enclosing instance, which the singleton
		// supplies.
		PostObject postObject = getInstance().new PostObject();
		postObject.address = address;
		postObject.content = content;
		postObject.saveOnFailed = saveOnFailed;
		postObject.delegate = delegate;
		
		try {
			// The queue has no set capacity, so put returns at once; an interrupt only logs and
			// drops the item.
			postObjectBlockingQueue.put(postObject);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Builds a fresh client for each attempt, with 60-second connect and read timeouts; returns
	 * null on encoding, protocol or I/O errors, which the caller counts as a failure.
	 */
	private HttpResponse actualPost(final PostObject postObject) {
		
		try{
			  
			BasicHttpParams httpParams = new BasicHttpParams();
			httpParams.setParameter("charset", "UTF-8");
			HttpConnectionParams.setConnectionTimeout(httpParams,
		    		timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParams,
		    		timeoutSocket);
			
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
			
			HttpPost httpPost = new HttpPost(postObject.address);
			StringEntity stringEntity = new StringEntity(postObject.content, "UTF-8");
			httpPost.setEntity(stringEntity);
				
			HttpResponse httpResponse = httpClient.execute(httpPost);
			httpClient.getConnectionManager().shutdown();
			return httpResponse;
		}
		catch (UnsupportedEncodingException e) {  
		    e.printStackTrace();  
		} catch (ClientProtocolException e) {  
		    e.printStackTrace();  
		} catch (IOException e) {  
		    e.printStackTrace();  
		} 
		
		return null;

	}

	private class HttpThread extends Thread {

	    @Override  
	    public void run() { 
	    	
	    	while(true){
	    		try {
					final PostObject postObject = postObjectBlockingQueue.take();
					// Each item gets its own thread, so requests run in parallel and can finish in
					// any order.
					Thread thread = new Thread(new Runnable() {

						@Override
						public void run() {
							HttpResponse httpResponse = actualPost(postObject);
							synchronized (failedPostObjectList) {
								// Clears any earlier saved copy before this attempt's outcome is
								// known.
								failedPostObjectList.remove(postObject);
							}
							int responseCode = 0;
							if(httpResponse != null && httpResponse.getStatusLine() != null){
								responseCode = httpResponse.getStatusLine().getStatusCode();
							}
							if (responseCode != HttpStatus.SC_OK) {
								postObject.failedTimes++;
								// Failures 1 to 3 each requeue after 5 seconds, so an item is
								// tried at most four times; the fourth failure makes the count 4
								// and falls to the give-up branch.
								if (postObject.failedTimes <= 3) {
									// retry after a delay
									final Timer timer = new Timer();
									timer.schedule(new TimerTask() {
										
										@Override
										public void run() {
											try {
												// Cancelling inside the task stops the one-shot
												// timer thread so it does not linger.
												timer.cancel();
												postObjectBlockingQueue.put(postObject);
											} catch (Exception e) {
												
											}
										}
									}, 5 * 1000);
								} else {
									if (postObject.saveOnFailed) {
										synchronized (failedPostObjectList) {
											failedPostObjectList.add(postObject);
										}
									}
									postObject.failedTimes = 0;
									// The delegate runs on this sender thread and is never called
									// on success.
									if (postObject.delegate != null) {
										postObject.delegate.postResult(postObject, httpResponse);
									}
								}
							}							
						}
					});
					thread.start();
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	    	}
	    }
	    
	    
	}

	
}
