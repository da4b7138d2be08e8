/*
 * Sends a string as a gzip-compressed POST body and collects the status into an HttpResponse, plus
 * the decoded reply text when the status is HTTP 200. The body is compressed fully in memory
 * before the connection's output stream is opened, and the reply is unzipped only when the server
 * marks it gzip. Errors never propagate: they are logged and the exception message becomes the
 * response content.
 */
package com.prirotor.dataSdk.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 *http 请求工具类
 *	
 */
public final class HttpPoster {

	/**
     * 以post的方式请求指定的地址，并返回请求结果
     * @param urlPath 请求地址
     * @param content 请求内容，发送前以gzip压缩
     * @return 封装了返回状态码及返回内容的HttpResponse
     */
    public static HttpResponse post(String urlPath, String content){
        InputStream inputStream = null;
        OutputStream outputStream = null;
        // Created up front so the same object is returned from the success, non-200 and exception
        // paths.
        HttpResponse response = new HttpResponse();
        HttpURLConnection conn =null;
        try {
            URL url = new URL(urlPath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // 设置超时时间
            conn.setConnectTimeout(10 * 1000);
            // Each timeout is 10 * 1000 = 10 000 ms; hitting either one throws and lands in the
            // catch block.
            conn.setReadTimeout(10* 1000);
            conn.setRequestProperty("Accept-Encoding", "gzip");
            byte[] data = content.getBytes("utf-8");

            //创建字节流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //创建gzip压缩流
            GZIPOutputStream gzip = new GZIPOutputStream(baos);
            //压缩
            gzip.write(data, 0, data.length);
            //结束压缩
            gzip.finish();
            //得到压缩后的数据
            byte[] output = baos.toByteArray();
            //输出流关闭
            baos.flush();
            baos.close();
            
            // Opening the output stream connects to the server before the compressed bytes are
            // written.
            outputStream = conn.getOutputStream();
            outputStream.write(output);
            outputStream.flush();

            response.code = conn.getResponseCode();
            // Only a 200 reply is read; for any other status just the code is recorded and content
            // is left as constructed.
            if(HttpsURLConnection.HTTP_OK == conn.getResponseCode()){
                inputStream = conn.getInputStream();
                // Accept-Encoding is set by hand above, so a gzipped reply arrives still compressed.
                if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                    inputStream = new GZIPInputStream(inputStream);
                }
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream,"utf-8"));
                StringBuilder sb = new StringBuilder("");
                String lineString = null;
                // readLine drops line terminators, so a reply of "a\nb" is returned as "ab".
                while((lineString = br.readLine()) != null){
                    sb.append(lineString);
                }
                response.content = sb.toString();
            }
        } catch (Exception e) {
        	Logger.getInstance().error("往["+urlPath+"]发送POST请求时异常：",e);
        	response.content = e.getMessage();
        } finally{
        	if(outputStream != null){
        		try {
        			outputStream.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        	if(inputStream != null){
        		try {
        			inputStream.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        	if (conn != null) {
        		conn.disconnect();
			}
        }
        return response;
    }
}
