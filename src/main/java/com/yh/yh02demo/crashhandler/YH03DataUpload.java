/*
 * Joins a list of strings with pipes and posts the result on a new thread through the shared
 * YH03HttpClient, wrapped in a one-item JSON array with fixed headers. If the client gives up on
 * the primary address after its retries, the delegate resends the same content to the backup
 * address with saving on failure turned on.
 */
package com.yh.yh02demo.crashhandler;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONObject;

public class YH03DataUpload {
	
	
	public String serverUrl = "http://203.0.113.11:9096";
	public String serverUrl_backUp = "http://203.0.113.11:9096";

    private static YH03DataUpload _instance = null;

    /**
     * Changes only the primary address; the backup stays as set, and the failure check compares
     * against this field at the time the callback runs.
     */
    public void setYH03DataUploadUrl(String url)
    {
    	this.serverUrl = url;
        
    }

    public static YH03DataUpload getInstance(){
    	if(_instance == null){
    		_instance = new YH03DataUpload();
    	}

        return _instance;
    }

    @SuppressLint("SimpleDateFormat")
	private String getTimeString(){
    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	String nowString = df.format(Calendar.getInstance().getTime());
    	return nowString;  	
    }

    /**
     * A null value becomes an empty string so its position in the pipe-joined body is kept; e.g.
     * "a", null, "b" gives "a||b".
     */
    private void addDataToArray(ArrayList<String> arr,String value){
        if (arr != null){
            if (value == null){
                arr.add("");
            }else{
                arr.add(value);
            }
        }
    }

	private void uploadWithArray(final ArrayList<String> arr){
        try
        {
            Thread uploadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadWithArrayEx(arr);
                }
            });
            uploadThread.start();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

	}

    /**
     * The payload is shaped as [{"body":"a|b","headers":{"versions":"Android
     * test","project":"YH03"}}].
     */
    private void uploadWithArrayEx(ArrayList<String> arr){
        try
        {
            String body = YH03DataUpload.getInstance().arrayToString(arr);

            JSONObject headers = new JSONObject();
            headers.put("versions","Android test");
            headers.put("project","YH03");

            JSONObject item = new JSONObject();
            item.put("body",body);
            item.put("headers",headers);

            JSONArray array = new JSONArray();
            array.put(item);

            String valueString = array.toString();

            YH03HttpClient.getInstance().post(serverUrl, valueString, false, new YH03HttpClientDelegate() {
                @Override
                public void postResult(YH03HttpClient.PostObject postObject, HttpResponse responseResult) {
                    try {
                        int responseCode = -1;
                        if (responseResult != null && responseResult.getStatusLine() != null) {
                            responseCode = responseResult.getStatusLine().getStatusCode();
                        }
                        // The client calls this only once retries are exhausted, so a non-200 code
                        // here means the final attempt failed; a null response counts as -1.
                        if (responseCode != HttpStatus.SC_OK) {
                            // Only failures on the current primary address fall back; the backup
                            // post has no delegate, so it ends after its own retries. With both
                            // addresses equal, as by default, the content goes to the same address
                            // again.
                            if (postObject.address.equals(YH03DataUpload.getInstance().serverUrl)) {
                                YH03HttpClient.getInstance().post(YH03DataUpload.getInstance().serverUrl_backUp,
                                        postObject.content, true, null);
                            }
                        }
                    } catch (Exception e) {

                    }

                }
            });

        }catch (Exception e){

        }

    }

    /**
     * Puts "|" before every element except the first; e.g. ["x","y","z"] gives "x|y|z", and an
     * empty list gives "".
     */
    private String arrayToString(ArrayList<String> arr)
    {
        String result = "";
        try
        {
            StringBuilder sb = new StringBuilder();
            String seperator = "";

            for(Object item : arr)
            {
                if(item instanceof String)
                {
                    sb.append(seperator);
                    if(!seperator.equals("|")) {
                        seperator = "|";
                    }
                    sb.append(item);
                }
            }

           result = sb.toString();
        }
        catch(Exception e)
        {

        }

        return result;
    }
}
