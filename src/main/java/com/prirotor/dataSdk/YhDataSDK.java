/*
 * Sends a game's data events to a configurable server. dataSdkInit posts the game info to /init
 * and learns the client IP, and every log line goes to /log. One lazily made instance owns a
 * single-thread executor, and serverUrl, gameInfo and pendingLogs are touched only from that
 * thread, so tasks take effect in the order they were submitted. Until the init task has run,
 * serverUrl stays null and log lines wait in pendingLogs; that task then sends them in arrival
 * order. getCIP queues behind any waiting init, so it sees the IP the server answered.
 */
package com.prirotor.dataSdk;

import android.content.Context;

import com.google.gson.Gson;
import com.prirotor.dataSdk.entity.GameInfo;
import com.prirotor.dataSdk.util.HttpPoster;
import com.prirotor.dataSdk.util.HttpResponse;
import com.prirotor.dataSdk.util.Logger;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 数据SDK入口: 初始化(服务器地址、游戏信息)，客户端IP，日志行及补丁下载上报。
 * 所有请求在一个后台线程上按顺序发往服务器(HttpPoster，gzip)；初始化之前的日志先缓存，初始化后再发送。
 */
public final class YhDataSDK {
	private static YhDataSDK instance = null;

	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final List<String> pendingLogs = new ArrayList<String>();
	private Logger logger = Logger.getInstance();
	/**
	 * Null means not initialized; sendOrKeep chooses between keeping and sending by this value
	 * alone.
	 */
	private String serverUrl = null;
	private GameInfo gameInfo = null;

	private YhDataSDK() {
	}

	public static synchronized YhDataSDK getInstance() {
		if (instance == null) {
			instance = new YhDataSDK();
		}
		return instance;
	}

	/**
	 * 初始化: 把游戏信息报给服务器(serverUrl/init)，服务器答复它看到的客户端IP(cip)，记入deviceIp
	 */
	public void dataSdkInit(Context context, final String serverUrl, String gameInfoJson, int flag) {
		logger.info("dataSdkInit:" + serverUrl + "," + gameInfoJson + "," + flag);
		// Parsed on the caller's thread, so malformed JSON throws to the caller and nothing is
		// queued.
		final GameInfo info = new Gson().fromJson(gameInfoJson, GameInfo.class);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				HttpResponse response = HttpPoster.post(serverUrl + "/init", new Gson().toJson(info));
				try {
					info.deviceIp = new JSONObject(response.content).getString("cip");
				} catch (Exception e) {
					logger.error("dataSdkInit:" + response.code + "," + response.content, e);
				}
				// Set even when the /init reply could not be read, so a failed init still counts
				// as done and later lines are posted, not kept.
				YhDataSDK.this.serverUrl = serverUrl;
				gameInfo = info;
				for (String log : pendingLogs) {
					send(log);
				}
				pendingLogs.clear();
			}
		});
	}

	/**
	 * 客户端IP(初始化时服务器答复的)，等待尚未完成的初始化；未知时为""
	 */
	public String getCIP(Context context) {
		try {
			// Waits at most 30 seconds; a timeout, an interruption or a task failure returns ""
			// instead.
			return executor.submit(new Callable<String>() {
				@Override
				public String call() {
					return gameInfo == null || gameInfo.deviceIp == null ? "" : gameInfo.deviceIp;
				}
			}).get(30, TimeUnit.SECONDS);
		} catch (Exception e) {
			logger.error("getCIP", e);
			return "";
		}
	}

	/**
	 * 上报一行日志(调用方已拼好)
	 */
	public void upLoadOtherLogs(final String log) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				sendOrKeep(log);
			}
		});
	}

	/**
	 * 补丁下载上报: time|client_patch|gameId|gameVersion|gameClientVersion|sdkVersion|deviceIp|resultCode|sourceVersion|sizeInByte|timeInMs|exData
	 */
	public void client_patch(Context context, final int resultCode, final String sourceVersion, final int sizeInByte,
			final long timeInMs, final String exData) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Before init the line is built from a fresh GameInfo and kept until init sends
				// it; null fields become empty in join.
				GameInfo info = gameInfo == null ? new GameInfo() : gameInfo;
				String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
				sendOrKeep(join(time, "client_patch", info.gameId, info.gameVersion, info.gameClientVersion,
						info.sdkVersion, info.deviceIp, String.valueOf(resultCode), sourceVersion,
						String.valueOf(sizeInByte), String.valueOf(timeInMs), exData));
			}
		});
	}

	private static String join(String... fields) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			// Nulls become empty fields, so join("a", null, "b") gives "a||b" and the field count
			// never changes.
			builder.append(i == 0 ? "" : "|").append(fields[i] == null ? "" : fields[i]);
		}
		return builder.toString();
	}

	private void sendOrKeep(String log) {
		if (serverUrl == null) {
			logger.warn("not init, keep log:" + log);
			pendingLogs.add(log);
		} else {
			send(log);
		}
	}

	private void send(String log) {
		// A non-200 reply is only logged; the line is dropped, not kept for another try.
		HttpResponse response = HttpPoster.post(serverUrl + "/log", log);
		if (response.code != HttpURLConnection.HTTP_OK) {
			logger.warn("upLoadOtherLogs failed:" + response.code + "," + response.content + "," + log);
		}
	}
}
