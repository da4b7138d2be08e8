/*
 * Sends one device-tracking request per sendLog call. sendLog joins app and device fields into a
 * query string, and vdUrl parses that string back into key/value pairs, drops any "type" key and
 * sorts the rest by key in a TreeMap. vdUrl then percent-encodes each pair, appends an MD5 of the
 * encoded pairs as vd2 and prefixes logUrl with the type. A new thread sends the request through
 * getHttpConnection, which picks a direct or proxied connection from the current network, and the
 * response is read and discarded. The only per-instance state is mId and version, which are read
 * while the query is built.
 */
package com.yh.yh02demo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;

public class BaiduLog
{
	private static String TAG = "BaiduLog";
	/**
	 * Event codes sent as the act value by sendLog(context, type); sendLog(context) uses 0. They
	 * are public static and not final, so any caller can reassign them.
	 */
	public static int BaiduMobAdTrackActEventTypeActive = 0;// 激活
	public static int BaiduMobAdTrackActEventTypeSecondDay = 1;// 次留
	public static int BaiduMobAdTrackActEventTypeInAWeek = 2;// 七日活跃

	public static int BaiduMobAdTrackActEventTypeRegister = 3;// 注册
	public static int BaiduMobAdTrackActEventTypeInAppPurchase = 4;// 付费
	public static int BaiduMobAdTrackActEventTypeOrder = 5;// 下单
	public static int BaiduMobAdTrackActEventTypePay = 6;// 支付

	/**
	 * Used only by getHttpConnection, when the mobile network's extra info starts with one of the
	 * wap prefixes it checks.
	 */
	private static final Proxy mainProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.172", 80));
	private static final Proxy otherProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.200", 80));

	/**
	 * 连接超时时间
	 */
	private static final int CONNECT_TIMEOUT = 40000;// 40s
	/**
	 * 响应超时时间
	 */
	private static final int READ_TIMEOUT = 60000;// 60s
	
	/** Base of the log request; vdUrl adds the query. */
	public static String logUrl = "http://mobads-logs.baidu.com/dz.zb";

	/**
	 * Becomes the u= value and so the first field of every query.
	 */
	private String mId = null;
	private String version = "1.0";

	public BaiduLog(String appId)
	{
		this.mId = appId;
	}

	public BaiduLog()
	{
		this("testuid");
	}

	/**
	 * 参考 JavaScript 的 encodeURIComponent 将字符串进行url编码（utf8编码）
	 *
	 */
	private String encodeURIComponent(String str)
	{
		String result = str;
		try
		{
			// Converts URLEncoder's form encoding into URI-component style; for example "a b!"
			// encodes to "a+b%21" and is rewritten to "a%20b!". If encoding throws, the input is
			// returned unchanged.
			result = URLEncoder.encode(result, "UTF-8").replaceAll("\\+", "%20").replaceAll("\\%21", "!").replaceAll("\\%27", "'").replaceAll("\\%28", "(").replaceAll("\\%29", ")").replaceAll("\\%7E", "~");
		}
		catch (Exception e)
		{
		}
		return result;
	}

	private String getDeviceId(Context context)
	{
		// On Android, getDeviceId throws SecurityException without phone-state permission;
		// sendLog's catch then logs it and no request is sent.
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();
		return deviceId;
	}

	private HttpURLConnection getHttpConnection(Context context, String strUrl, int connectTimeout, int readTimeout) throws IOException
	{
		URL url = new URL(strUrl);
		HttpURLConnection conn = null;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Wi-Fi is checked first, so when it is available the connection is always direct, even if
		// mobile data is also up.
		if (wifiNetInfo != null && wifiNetInfo.isAvailable())
		{
			conn = (HttpURLConnection) url.openConnection();
		}
		else if (mobileNetInfo != null && mobileNetInfo.isAvailable())
		{
			String extraInfo = mobileNetInfo.getExtraInfo();
			// A null extra info becomes "", which matches no prefix and falls through to a direct
			// connection.
			String lowerCaseExtraInfo = extraInfo != null ? extraInfo.toLowerCase(Locale.getDefault()) : "";
			if (lowerCaseExtraInfo.startsWith("cmwap") || lowerCaseExtraInfo.startsWith("uniwap") || lowerCaseExtraInfo.startsWith("3gwap"))
			{
				conn = (HttpURLConnection) url.openConnection(mainProxy);
			}
			else if (lowerCaseExtraInfo.startsWith("ctwap"))
			{
				conn = (HttpURLConnection) url.openConnection(otherProxy);
			}
			else
			{
				conn = (HttpURLConnection) url.openConnection();
			}
		}
		else
		{
			conn = (HttpURLConnection) url.openConnection();
		}
		// Timeouts are applied whichever branch built the connection.
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		return conn;
	}

	private String getMD5(String s)
	{
		char hexDigits[] =
		{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		String ret = null;
		try
		{
			// getBytes uses the platform charset, but vdUrl passes percent-encoded ASCII, so the
			// bytes do not depend on it.
			byte[] bytes = s.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			char str[] = new char[16 * 2];
			int k = 0;
			byte[] digest;
			digest = md.digest();

			for (int i = 0; i < 16; i++)
			{
				byte byte0 = digest[i];
				// Worked example: byte 0xA3 is -93, widened to 0xFFFFFFA3; >>> 4 gives 0x0FFFFFFA,
				// and & 0xf gives 10, which is 'a'. The low nibble 3 then gives '3', so the pair
				// is "a3".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf]; // 取字节中高 4 位的数字转换，>>>
															// 为逻辑右移，将符号位一起右移
				str[k++] = hexDigits[byte0 & 0xf]; // 取字节中低 4 位的数字转换
			}
			ret = new String(str); // 换后的结果
		}
		catch (NoSuchAlgorithmException e)
		{
			Log.d(TAG, Log.getStackTraceString(e));
		}
		// Returns null only if MD5 is unavailable; vdUrl then appends "vd2=null".
		return ret;
	}

	private String getMac()
	{
		String mac = "";
		String str = "";
		// read the wlan0 address
		try
		{
			String macCommand = "cat /sys/class/net/wlan0/address ";
			// Runs cat as a child process and keeps only the first line of its output, trimmed.
			Process pp = Runtime.getRuntime().exec(macCommand);
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			for (; null != str;)
			{
				str = input.readLine();
				if (str != null)
				{
					mac = str.trim();// 去空格
					break;
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// fall back to the eth0 address
		if (mac == null || "".equals(mac))
		{
			try
			{
				// substring(0, 17) keeps the "xx:xx:xx:xx:xx:xx" form and drops the trailing
				// newline. A shorter or missing file throws, the exception is caught, and mac
				// stays "".
				mac = loadFileAsString("/sys/class/net/eth0/address").toUpperCase(Locale.getDefault()).substring(0, 17);
			}
			catch (Exception io)
			{
				io.printStackTrace();
			}
		}
		return mac;
	}

	private String handleReturnNull(String str)
	{
		return str == null ? "" : str;
	}

	private String loadFileAsString(String filePath) throws Exception
	{
		FileReader reader = new FileReader(filePath);
		String text = loadReaderAsString(reader);
		reader.close();
		return text;
	}

	private String loadReaderAsString(Reader reader) throws Exception
	{
		StringBuilder builder = new StringBuilder();
		char[] buffer = new char[4096];
		int readLength = reader.read(buffer);
		// read returns -1 at end of stream, which ends the loop; 0-length reads just repeat.
		while (readLength >= 0)
		{
			builder.append(buffer, 0, readLength);
			readLength = reader.read(buffer);
		}
		return builder.toString();
	}

	private boolean pingHttp(Context context, String url)
	{
		try
		{
			HttpURLConnection connection = getHttpConnection(context, url, CONNECT_TIMEOUT, READ_TIMEOUT);
			connection.connect();
			// getResponseCode makes the request actually go out and wait for a reply; any status,
			// including errors, counts as success, and only an exception returns false.
			connection.getResponseCode();
			return true;
		}
		catch (Exception e)
		{
			Log.d(TAG, Log.getStackTraceString(e));
		}
		return false;
	}

	private String vdUrl(String url, int type)
	{
		JSONObject jo = new JSONObject();
		// With no "?", indexOf returns -1 and the whole string is used, which is the case for the
		// string sendLog builds.
		String query = url.substring(url.indexOf("?") + 1);
		String vals[] = query.split("&");
		for (int i = 0; i < vals.length; i++)
		{
			try
			{
				// Pairs with an empty value, such as "u=" when mId is "", split into one element
				// and are dropped. A value holding "=" keeps only its text up to the next "=". A
				// repeated key keeps its last value.
				String data[] = vals[i].split("=");
				if (data.length > 1)
				{
					// Any incoming type is discarded because the type argument is added unencoded
					// ahead of the signed pairs.
					if (!data[0].equals("type"))
						jo.putOpt(data[0], data[1]);
				}
			}
			catch (Exception e)
			{
				Log.d(TAG, Log.getStackTraceString(e));
			}
		}
		StringBuilder sb = new StringBuilder();
		// Sorting by key makes the digest independent of the order in which fields were joined.
		TreeMap<String, String> map = new TreeMap<String, String>();
		try
		{
			Iterator<String> keys = jo.keys();
			while (keys.hasNext())
			{
				try
				{
					String key = keys.next();
					if (key != null && !key.equals(""))
						map.put(key, jo.optString(key));
				}
				catch (Exception e)
				{
					Log.d(TAG, Log.getStackTraceString(e));
				}
			}
		}
		catch (Exception e)
		{
			Log.d(TAG, Log.getStackTraceString(e));
		}
		for (String key : map.keySet())
		{
			String value = map.get(key);
			if (key != null && value != null)
			{
				key = encodeURIComponent(key);
				value = encodeURIComponent(value);
				sb.append(key + "=");
				sb.append(value + "&");

			}
		}
		// The digest covers "k=v&...&", including the trailing "&", and is taken before vd2 itself
		// is appended.
		String md5 = getMD5(sb.toString());
		sb.append("vd2=" + md5 + "&");
		// The result has the form logUrl?type=13&act=0&brd=...&vd2=<32 hex digits>&, with keys in
		// sorted order and a trailing "&".
		return logUrl + "?type=" + type + "&" + sb.toString();
	}

	public void sendLog(final Context context)
	{
		sendLog(context, BaiduMobAdTrackActEventTypeActive);
	}

	public void sendLog(final Context context, int type)
	{
		try
		{
			final String u = "u=" + this.mId;
			final String pk = "&pk=" + context.getPackageName();
			// getMac returns "" rather than null on failure, so toUpperCase does not throw here.
			final String mac = "&mac=" + getMac().toUpperCase(Locale.getDefault());
			// A null device id becomes the literal text "null" through string concatenation.
			final String imei = "&imei=" + getDeviceId(context);
			final String brd = "&brd=" + handleReturnNull(android.os.Build.BRAND);
			final String tp = "&tp=" + handleReturnNull(android.os.Build.MODEL);
			final String os = "&os=android-" + android.os.Build.VERSION.RELEASE;
			// Fourteen digits, from year to second, in device local time.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			final String t = "&t=" + sdf.format(new Date(System.currentTimeMillis()));
			final String act = "&act=" + type;
			final String v = "&v=lite_" + this.version;
			String url = u + pk + mac + imei + brd + tp + os + t + act + v;
			// The request type is fixed at 13; the caller's event type travels only as the act
			// field.
			final String reqUrl = vdUrl(url, 13);

			// Android forbids network calls on the main thread, so the request runs on a new
			// thread that is not joined. Its result is dropped.
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					pingHttp(context, reqUrl);
				}
			}).start();
		}
		catch (Exception e)
		{
			// Covers failures while building the URL, so no thread is started in that case.
			Log.d(TAG, Log.getStackTraceString(e));
		}
	}
}
