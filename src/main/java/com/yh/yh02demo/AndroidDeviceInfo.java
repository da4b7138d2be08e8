/*
 * Gathers device, network, storage and app details on Android into public fields of one shared
 * instance, and answers later queries from those fields. init(Context) fills most fields in one
 * fixed pass, each step catching its own errors so that one failing source leaves only its own
 * fields at defaults. Role and account fields are filled separately from a JSON string by
 * initRoleInfo, and the battery level is taken from BatteryReceiver at init and can be overwritten
 * by setBatteryValue. IP lookup prefers a cached address set through setIPAddresss, then reads the
 * active interface, and may replace it with the address reported by a remote HTTP endpoint. The
 * class also builds HTTP connections that are routed through a fixed proxy address when isCMWAP
 * reports that kind of mobile connection.
 */
package com.yh.yh02demo;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.yongyong.nsdk.NSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created shared holder; fields are public and mutable, so values read before init(Context)
 * runs are the declared defaults or null.
 */
public class AndroidDeviceInfo {
	
	public String osVersion;
	public String phoneBrand;
	public String phoneModel;
	public String CPUModel;
	/**
	 * Megahertz: cloneCpuInfo divides the kHz value it reads by 1000, and stores 0 when the
	 * frequency file is missing or holds no digits.
	 */
	public int CPUFreq;
	/**
	 * Count of entries under the sysfs cpu folder accepted by CpuFilter, or 1 when the folder is
	 * missing or listing fails.
	 */
	public int CPUCores;
	public String gpuType;
	public String openGlRenderer = "openGlRenderer";
	public String openGlVendor = "openGlVendor";
	public String openGlVersion = "openGlVersion";
	public String gpuFreq;
	public int gpuNums;
	/**
	 * One of "wifi", "2g", "3g", "4g" or "unknow" once initNetworkType has seen an active network;
	 * otherwise it stays null.
	 */
	public String netWorkType;
	/**
	 * When non-empty, getIp and getLocalIpAddress return this value at once without touching the
	 * network.
	 */
	public String ipAddress;
	public String MACAddress;
	public String imei;
	/**
	 * Megabytes, from the first line of /proc/meminfo; 0 when that file is missing or cannot be
	 * parsed.
	 */
	public int totalMemSize;
	/**
	 * Megabytes of available memory as reported by ActivityManager, or 500 if reading it throws.
	 */
	public int freeMemSize;
	/**
	 * Storage sizes in this block are megabytes, and they stay 0 when the volume cannot be read.
	 */
	public int internalStorageTotalSize;
	public int internalStorageFreeSize;
	public int externalStorageTotalSize;
	public int externalStorageFreeSize;
	public int screenWidth;
	public int screenHeight;
	public int screenDpi;
	
	public String baseBandVersion;
	public String kernelVersion;
	
	public int batteryValue;

	/*
	 * 客户端信息
	 */
	public String clientVersionCode;
	public String clientVersionName;
	public String clientVersionFull;
	
	public String serviceProviderName;

	/**
	 * Defaults that initRoleInfo replaces; serverId takes the JSON "zoneId" value.
	 */
	public String serverId = "0";
	public String userAccount = "";
	public String accountCreateTime = "";
	public String roleId = "";
	public String registerChannel = "";
	public String loginChannel = "";
	
	public String roleName = "";
	public String roleLevel = "";
	public String vipLvl = "";
	
	public ClipboardManager clipboard = null;
	
	
	/**
	 * 获取文件系统内存大小
	 * @param context
	 */
	private void cloneExternalStorageInfo(Context context){
		// Only a mounted external volume is measured; in any other state both external sizes keep
		// their previous values, which are 0 on a fresh instance.
		try {
			String state = Environment.getExternalStorageState();
			if ((state != null) && (Environment.MEDIA_MOUNTED.equals(state)))
				
				{
					File file = Environment.getExternalStorageDirectory();
					if(file!=null)
					{
						StatFs statFs = new StatFs(file.getPath());
						if (statFs != null)
						{
						    long blockSize = statFs.getBlockSize();
						    long totalBlocks = statFs.getBlockCount();
						    long availableBlocks = statFs.getAvailableBlocks();
							
							/*
							 * 获取SD卡信息
							 */
						    this.externalStorageTotalSize = (int)(totalBlocks * blockSize / 1024L / 1024L); 
						    this.externalStorageFreeSize = (int)(availableBlocks * blockSize / 1024L / 1024L);
						}
					}
				}
		} catch (Exception e) {

		}
	}
	
	/**
	 * 获取手机内存.
	 */
	private void cloneFreeMemSize(Context context) {
		// android剩余内存
		try {
			// Fills freeMemSize in MB from the system memory report; any exception sets the fixed
			// fallback of 500.
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);

			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			if (activityManager != null && memoryInfo != null) {
				activityManager.getMemoryInfo(memoryInfo);
				freeMemSize = (int) (memoryInfo.availMem / 1024L / 1024L);
			}
		} catch (Exception e) {
			freeMemSize = 500;
			e.printStackTrace();
		}

	}
	
	/**
	 * 获取内部存储大小
	 * @param context
	 */
	private void cloneInternalStorageInfo(Context context){
		// Both sizes are reset first so that a failed read leaves 0 rather than an older value.
		this.internalStorageTotalSize = 0;
		this.internalStorageFreeSize = 0;
		try {
			
			/*
			 * 获取内存信息
			 */
			File dataPathfile = Environment.getDataDirectory();
			if(dataPathfile!=null)
			{
				StatFs statFs = new StatFs(dataPathfile.getPath());
				if(statFs != null)
				{
				    long blockSize = statFs.getBlockSize();
				    
				    long totalBlocks = statFs.getBlockCount();
				    long availableBlocks = statFs.getAvailableBlocks();

				    // Same bytes-to-MB arithmetic as the external volume, applied to the data
				    // partition.
				    this.internalStorageTotalSize = (int)(totalBlocks * blockSize / 1024L / 1024L); 
				    this.internalStorageFreeSize = (int)(availableBlocks * blockSize / 1024L / 1024L); 
				}
			}
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads this app's own package record; versionCode is stored as text, and the full form joins
	 * name and code with an underscore, e.g. name "1.2" with code 12 gives "1.2_12".
	 */
	@SuppressLint("DefaultLocale")
	private void initClientInfo(Context context) {

		PackageInfo packageInfo;

		try {

			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (packageInfo != null) {
				clientVersionName = packageInfo.versionName;
				clientVersionCode = String.valueOf(packageInfo.versionCode);
				clientVersionFull = String.format("%s_%d",packageInfo.versionName,packageInfo.versionCode);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a single string such as "REL 10.eng.1234(29)": codename, release, incremental build
	 * and SDK level.
	 */
	@SuppressLint("DefaultLocale")
	private void initOSVersion(Context context) {

		osVersion =  String.format("%s %s.%s(%d)",Build.VERSION.CODENAME,Build.VERSION.RELEASE,Build.VERSION.INCREMENTAL,Build.VERSION.SDK_INT);

	}
	private void initPhoneInfo(Context context) {

		try {
			phoneBrand = Build.BRAND;
			phoneModel = Build.MODEL;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Turns a signed byte into its unsigned value in hex with no zero padding, so -64 becomes 192
	 * and prints "c0", 10 prints "a", and 0 prints "0".
	 */
	private String parseByte(byte b) {

		int v = 0;
		if (b > 0) {
			v = b;
		} else if (b != 0) {
			v = b + 256;
		}
		return Integer.toHexString(v);
	}
	
	/**
	 * Same unsigned conversion as parseByte but in decimal, e.g. -88 becomes "168".
	 */
	private String parseByteIn(byte b) {

		int v = 0;
		if (b > 0) {
			v = b;
		} else if (b != 0) {
			v = b + 256;
		}
		return String.valueOf(v);
	}
	
	/**
	 * Joins the first six bytes with colons; the array must hold at least six bytes or indexing
	 * throws.
	 */
	private String parseBytes(byte[] mac) {

		StringBuilder builder = new StringBuilder();

		builder.append(parseByte(mac[0])).append(":").append(parseByte(mac[1])).append(":").append(parseByte(mac[2])).append(":")
				.append(parseByte(mac[3])).append(":").append(parseByte(mac[4])).append(":").append(parseByte(mac[5]));

		return builder.toString();
	}
	
	private String parseBytesip(byte[] ip) {
		StringBuilder builder = new StringBuilder();
		builder.append(parseByteIn(ip[0]))
		.append(".")
		.append(parseByteIn(ip[1]))
		.append(".")
		.append(parseByteIn(ip[2]))
		.append(".")
		.append(parseByteIn(ip[3]));
		return builder.toString();
	}
	
	/**
	 * Accepts only names made of "cpu" plus exactly one digit, so entries such as cpufreq or
	 * cpuidle are excluded from the core count.
	 */
	private class CpuFilter implements FileFilter {

		@Override
		public boolean accept(File pathname) {

			if (Pattern.matches("cpu[0-9]", pathname.getName())) {

				return true;

			}

			return false;
		}

	}
	
	/**
	 * The accessors below copy a field into a local and return it; a field that was never set
	 * comes back as null, not "".
	 */
	public String getRegisterChannel(){
		String info = "";
		try {
			info = registerChannel;	
		} catch (Exception e) {
			LogUtil.LogDebug("Exception when execute AndroidDeviceInfo function");
		}
		return info;		
	}
	
	public String getLoginChannel(){
		String info = "";
		try {
			info = loginChannel;	
		} catch (Exception e) {
			LogUtil.LogDebug("Exception when execute AndroidDeviceInfo function");
		}
		return info;		
	}
	
	
	
	public String getosVersion(){
		String info = "";
		try {
			info = osVersion;	
		} catch (Exception e) {
			LogUtil.LogDebug("Exception when execute AndroidDeviceInfo function");
		}
		return info;		
	}
	
	public String getPhoneModel(){
		String info = "";
		try {
			info = phoneModel;	
		} catch (Exception e) {
			LogUtil.LogDebug("Exception when execute AndroidDeviceInfo function");
		}
		return info;		
	}
	public String getPhoneBrand(){
		String info = "";
		try {
			info = phoneBrand;	
		} catch (Exception e) {
			LogUtil.LogDebug("Exception when execute AndroidDeviceInfo function");
		}
		return info;		
	}
	public String getMACAddress(){
		String info = "";
		try {
			info = MACAddress;	
		} catch (Exception e) {
			LogUtil.LogDebug("Exception when execute AndroidDeviceInfo function");
		}
		return info;	
	}
	public String getRoleId(){
		String info = "";
		try {
			info = roleId;	
		} catch (Exception e) {
			LogUtil.LogDebug("Exception when execute AndroidDeviceInfo function");
		}
		return info;	
	}
	
	
	public String getServiceProviderName(){
		String info = "";
		try {
			info = serviceProviderName;	
		} catch (Exception e) {
			LogUtil.LogDebug("Exception when execute AndroidDeviceInfo function");
		}
		return info;	
	}
	public String getNetWorkType(){
		String info = "";
		try {
			info = netWorkType;	
		} catch (Exception e) {
			LogUtil.LogDebug("Exception when execute AndroidDeviceInfo function");
		}
		return info;	
	}
	
	public String getServerId(){
		String info = "";
		try {
			info = serverId;	
		} catch (Exception e) {
			LogUtil.LogDebug("Exception when execute AndroidDeviceInfo function");
		}
		return info;	
	}
	
	/**
	 * Caches an address that makes getIp and getLocalIpAddress return early.
	 */
	public void setIPAddresss(String ip){
		ipAddress = ip;
	}
	
	public String getIpAddress(){
		String info = "";
		try {
			info = ipAddress;	
		} catch (Exception e) {
			LogUtil.LogDebug("Exception when execute AndroidDeviceInfo function");
		}
		return info;	
	}
	
	/** Where getIPAddressByUrl asks for the public ip; the reply is script text around a JSON object with "cip". */
	public static String ipUrl = "http://pv.sohu.com/cityjson?ie=utf-8";

	/**
	 * 从URL获取真实ip
	 */
	public String getIPAddressByUrl(Context context){
		// Makes a blocking GET to ipUrl and returns the "cip" value, or null on a status outside
		// 200..302 or on any exception, which is logged and swallowed.
		String strp = null ;
		HttpURLConnection conn = null;
		InputStream in = null;
		int responseCode = -1;
		String ipConfig = "";
		String ipconfigStr = "";
		String strUrl = ipUrl;
		try {
			URL url1 = new URL(strUrl);
			Log.i("IPurl:",strUrl);
			conn = (HttpURLConnection) url1.openConnection();
			responseCode = conn.getResponseCode();
			// Redirect codes up to 302 are let through and their body is parsed like a normal
			// reply.
			if (responseCode >= 200 && responseCode <= 302) {
				in = conn.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf-8"));
				StringBuilder sb = new StringBuilder();
				while((ipConfig = br.readLine()) != null){
				    sb.append(ipConfig + "\n");
				}
				br.close();
				in.close();
				ipConfig = sb.toString();
				conn.disconnect();
				
				// The reply wraps the JSON in other text, so everything from the first "{" to the
				// last "}" inclusive is cut out; with no braces the substring call throws and the
				// method returns null.
				int start = ipConfig.indexOf("{");
				int end = ipConfig.lastIndexOf("}");
				ipconfigStr = ipConfig.subSequence(start, end + 1).toString();
				Log.i("ipconfigStr: ",ipconfigStr);
				
				JSONObject jsonObject = new JSONObject(ipconfigStr);
				strp = jsonObject.getString("cip");
			}
			
			Log.i("responsecode"+responseCode+"ipAddress: ",strp);
		} catch (Exception ex) {
			Log.i("Exception","JSONException !!!!!!");
			ex.printStackTrace();
		} finally {
			// The connection is released again here so that it is also closed when parsing throws.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return strp;
	}

	public String getImei(){
		String info = "";
		try {
			info = imei;	
		} catch (Exception e) {
			LogUtil.LogDebug("Exception when execute AndroidDeviceInfo function");
		}
		return info;
	}
	/**
	 * Created on the first getInstance call; every later call returns this same object.
	 */
	private static AndroidDeviceInfo _instance ;

	public static AndroidDeviceInfo getInstance() {
		if (_instance == null) {
			_instance = new AndroidDeviceInfo();
		}
		return _instance;
	}
	
	/**
	 * 获取运营商名称
	 * @param context
	 */
	private void initProviderName(Context context){
		// The local name shadows the field; the field is written once at the end, so it is set
		// even when a lookup throws.
		String serviceProviderName = "unknow";
		String cmcc = "cmcc";
		String cucc = "cucc";
		String ctcc = "ctcc";
		try {
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		    // Reading the subscriber ID needs phone-state permission. A denial is caught and the
		    // result stays "unknow". When no IMSI is available, the SIM operator code is used, but
		    // only while the SIM state is TelephonyManager.SIM_STATE_READY. Codes not listed
		    // also give "unknow".
		    String imsi = telephonyManager.getSubscriberId();
		    if(imsi == null){  
                if(TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()){  
                    String operator = telephonyManager.getSimOperator();  
                    if(operator != null){  
						// The operator string is compared whole, while the IMSI branch below only
						// checks its first five characters.
						if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
							// 中国移动
							serviceProviderName = cmcc;
						} else if (operator.equals("46001")) {
							// 中国联通
							serviceProviderName = cucc;
						} else if (operator.equals("46003")) {
							// 中国电信
							serviceProviderName = ctcc;
						}
                    }  
                }  
            }else {
            	if (imsi.startsWith("46000") || imsi.startsWith("46002")
            			|| imsi.startsWith("46007")) {
            		// 中国移动
            		serviceProviderName = cmcc;
            	} else if (imsi.startsWith("46001")) {
            		// 中国联通
            		serviceProviderName = cucc;
            	} else if (imsi.startsWith("46003")) {
            		// 中国电信
            		serviceProviderName = ctcc;
            	}
            }
		} catch (Exception e) {
			e.printStackTrace();
		}	
		this.serviceProviderName = serviceProviderName;

	}
	
	/**
	 * True only when the mobile network's extra info equals "cmwap" ignoring case and that network
	 * is connected; a missing connectivity service or mobile network gives false.
	 */
	public boolean isCMWAP(Context ct){
		boolean isCmnet = false;
		ConnectivityManager ConnMgr = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(ConnMgr!=null){
            NetworkInfo NetworkInfo = ConnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (NetworkInfo!= null) {
                String extrainfo = NetworkInfo.getExtraInfo();
                if ( extrainfo != null) {
                	if (extrainfo.toLowerCase().equals("cmwap") && NetworkInfo.isConnected()) {
                		isCmnet = true;
                		Log.i("cmwap\ufffd\ufffd\ufffd\ufffd", "NETWORK cmwap\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00e3\ufffd\ufffd\ufffd\u0461\ufffd\ufffdcmwap\ufffd\ufffd\ufffd\ufffd");
                	}
                }
            }
        }
		return isCmnet;
	}
	
	/**
	 * Checks the first two octets against the three private IPv4 ranges; null input or an array
	 * shorter than two bytes returns false or throws respectively.
	 */
	public boolean internalIp(byte[] addr) {
		if (addr == null || addr.equals("")) {
			return false;
		}
		// Bytes are signed, so octets above 127 are matched through byte casts, e.g. 172 is stored
		// as -84 and matches SECTION_2.
		byte b0 = addr[0];
		byte b1 = addr[1];
		// 10.x.x.x/8
		final byte SECTION_1 = 0x0A;
		// 172.16.x.x/12
		final byte SECTION_2 = (byte) 0xAC;
		final byte SECTION_3 = (byte) 0x10;
		final byte SECTION_4 = (byte) 0x1F;
		// 192.168.x.x/16
		final byte SECTION_5 = (byte) 0xC0;
		final byte SECTION_6 = (byte) 0xA8;
		switch (b0) {
		case SECTION_1:
			return true;
		case SECTION_2:
			if (b1 >= SECTION_3 && b1 <= SECTION_4) {
				return true;
			}
			return false;
		case SECTION_5:
			// For 192.x only 168 matches; any other second byte falls through to the default and
			// returns false.
			switch (b1) {
			case SECTION_6:
				return true;
			}
		default:
			return false;
		}
	}

	/**
	 * Converts dotted text to bytes with IPAddressUtil before the range check.
	 */
	public boolean internalIp(String ip) {
		byte[] addr = IPAddressUtil.textToNumericFormatV4(ip);
		return internalIp(addr);
	}

	/**
	 * 获取ip地址
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public String getIp(Context context) {
		// Returns the cached ipAddress if set; otherwise finds a local address, but any non-empty
		// address from the remote lookup is preferred over it.
		String ipAddress = "";
		if (this.ipAddress != null && !"".equals(this.ipAddress)) {
			return this.ipAddress;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			int type = info.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {
				try {
					// On mobile data every interface is scanned, and the last non-loopback address
					// seen wins, which may be an IPv6 address here.
					for (Enumeration<NetworkInterface> en = NetworkInterface
							.getNetworkInterfaces(); en.hasMoreElements();) {
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf
								.getInetAddresses(); enumIpAddr
								.hasMoreElements();) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							if (!inetAddress.isLoopbackAddress()) {
								ipAddress = inetAddress.getHostAddress().toString();
							}

						}
					}
				} catch (SocketException e) {
					e.printStackTrace();
				}
			} else if (type == ConnectivityManager.TYPE_WIFI) {
				WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				if (wifiManager != null) {
					WifiInfo wifiinfo = wifiManager.getConnectionInfo();
					if (wifiinfo != null) {
						// 获得IP地址的方法
						int i = wifiinfo.getIpAddress();
						ipAddress = (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "."
								+ ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
					}
				}
			}
		}
		// The remote lookup always runs when there is no cached value, so this method blocks on
		// the network.
		String ip = getIPAddressByUrl(context);
		if (ip != null && !"".equals(ip)) {
			return ip;
		}
		return ipAddress;
	}
	
	@SuppressLint("DefaultLocale")
	public String getLocalIpAddress(Context con) {
		String ipAddress = "";
		
		if(this.ipAddress!=null && !"".equals(this.ipAddress))
		{
			return this.ipAddress;
		}
		
		ConnectivityManager cm = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			int type = info.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {
				try {
					for (Enumeration<NetworkInterface> en = NetworkInterface
							.getNetworkInterfaces(); en.hasMoreElements();) {
						NetworkInterface intf = en.nextElement();
						
						
						for (Enumeration<InetAddress> enumIpAddr = intf
								.getInetAddresses(); enumIpAddr
								.hasMoreElements();) {
							InetAddress inetAddress = enumIpAddr.nextElement();

							if (!inetAddress.isLoopbackAddress()
									&& inetAddress instanceof Inet4Address) {
								ipAddress = inetAddress.getHostAddress().toString();

							}

						}
					}
				} catch (SocketException e) {
					e.printStackTrace();
				}
			} else if (type == ConnectivityManager.TYPE_WIFI) {
				WifiManager wifiManager = (WifiManager) con
						.getSystemService(Context.WIFI_SERVICE);


				if (wifiManager != null) {
					WifiInfo wifiinfo = wifiManager.getConnectionInfo();
					if (wifiinfo != null) {
						// 获得IP地址的方法
						int i = wifiinfo.getIpAddress();
						ipAddress = (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "."
								+ ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
					}
				}
			}
		}
		
		String ip = getIPAddressByUrl(con);
		// A public local address is kept as is; a private one such as 10.x is replaced by the
		// remote address when the lookup returns one.
		if((ipAddress != null) && !"".equals(ipAddress) && internalIp(ipAddress)){//是内网ip
			if((ip != null) && !"".equals(ip)){
				return ip;
			}
		}
		
		return ipAddress;
	}
	

	/**
	 * 网络状态: wifi, 2/3/4g
	 * 
	 * @param context
	 */
	public void initNetworkType(Context context) {
		// Reads the device ID before the network type; if that call throws, the catch skips the
		// network type too and netWorkType keeps its old value.
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				imei = telephonyManager.getDeviceId();

				ConnectivityManager connectManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectManager
						.getActiveNetworkInfo();
				if (networkInfo != null) {

					// Any active network that is not Wi-Fi, including mobile, is classified from
					// the telephony network type.
					switch (networkInfo.getType()) {
					case ConnectivityManager.TYPE_WIFI:
						this.netWorkType = "wifi";
						break;
					default:
						this.netWorkType = getMobileNetworkType(context);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Maps telephony network codes to generation labels; codes not listed, or a failing telephony
	 * call, give "unknow".
	 */
	private String getMobileNetworkType(Context context) {
		String networkType = "unknow";
		String n_2g = "2g";
		String n_3g = "3g";
		String n_4g = "4g";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			switch (telephonyManager.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				networkType = n_2g;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				networkType = n_3g;
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				networkType = n_4g;
				break;
			default:
				networkType = "unknow";
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return networkType;
	}
	
	/**
	 * 获取Mac地址
	 * 
	 * @param ctx
	 * @return
	 */
	private String getMacAddress(Context ctx) {
		// Returns the Wi-Fi MAC string, or "" if the service or connection info is missing and the
		// call throws.
		WifiManager wifiManager;
		String mac = "";
		try {
			wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);// 取得WifiManager对象
			// 取得WifiInfo对象
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			mac = wifiInfo.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mac;
	}

	/**
	 * 获取手机内存.
	 * 
	 * 
	 */
	private void cloneMemInfo(Context context) {
		// Reads the first meminfo line, expected like "MemTotal:   3882624 kB": the text between
		// ':' and 'k' is "3882624", which divided by 1024 gives 3791 MB.
		totalMemSize = 0;
		final String MEMINFO_PATH = "/proc/meminfo";

		BufferedReader reader = null;

		try {
			File file = new File(MEMINFO_PATH);
			if (file == null || !file.exists()) {
				return;
			}

			FileReader fileReader = new FileReader(
					MEMINFO_PATH);
			// A buffer of 8 chars is enough since only the first line is read.
			reader = new BufferedReader(fileReader, 8);

			String line = reader.readLine();
			if (line != null) {
				line = line.substring(line.indexOf(':') + 1, line.indexOf('k'));
				line = line.trim();

				totalMemSize = Integer.parseInt(line) / 1024;
			}
		} catch (Exception e1) {

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 获取cpu信息
	 * 
	 * 
	 */
	private void cloneCpuInfo(Context context) {
		// Three independent steps: core count, maximum frequency of cpu0, and hardware name; a
		// failure in one leaves the others to run.
		try {

			File cpuFolder = new File("/sys/devices/system/cpu/");
			if (cpuFolder != null && cpuFolder.exists()) {
				File[] cpuFiles = cpuFolder.listFiles(new CpuFilter());
				this.CPUCores = cpuFiles.length;
			} else {
				this.CPUCores = 1;
			}
		} catch (Exception e) {
			this.CPUCores = 1;

		}

		try {
			String res = "";
			// The frequency file is printed through cat in a child process rather than opened
			// directly, and stderr is merged into the same stream.
			String[] Command = { "/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
			File cpuInfo = new File(Command[1]);
			if (cpuInfo != null && cpuInfo.exists()) {
				ProcessBuilder cmd = new ProcessBuilder(Command);
				cmd.redirectErrorStream(true);
				Process process = cmd.start();

				BufferedReader br = new BufferedReader(new InputStreamReader(
						process.getInputStream()));
				String line = "";
				while ((line = br.readLine()) != null) {
					res += line;
				}
				br.close();
				process.destroy();
				// Every non-digit is removed, so "1804800\n" leaves "1804800", which divided by
				// 1000 gives 1804 MHz.
				Pattern p = Pattern.compile("[^0-9]");
				if (p != null) {
					Matcher m = p.matcher(res);
					if (m != null) {
						String srcString = m.replaceAll("").trim();
						if (srcString != null) {
							if (srcString.equals("")) {
								srcString = "0";
								this.CPUFreq = Integer.parseInt(srcString);
							} else {
								srcString = srcString.replaceAll(" ", "")
										.trim();
								this.CPUFreq = Integer.parseInt(srcString) / 1000;
							}
						}
					}
				}
			} else {
				this.CPUFreq = 0;
			}
		} catch (Exception e) {

		}
		try {
			String[] Command = { "/system/bin/cat", "/proc/cpuinfo" };
			// Starts as "Unknown" and is replaced only by the text after the colon on the first
			// line starting with "Hardware".
			this.CPUModel = "Unknown";
			File cpuInfo = new File(Command[1]);
			if (cpuInfo != null && cpuInfo.exists()) {
				ProcessBuilder cmd = new ProcessBuilder(Command);
				cmd.redirectErrorStream(true);
				Process process = cmd.start();
				BufferedReader br = new BufferedReader(new InputStreamReader(
						process.getInputStream()));
				String line = "";
				while (true) {
					line = br.readLine();
					if (line == null) {
						break;
					}
					// 只取第一行 Hardware
					if (line.startsWith("Hardware")) {
						int i = line.indexOf(':');

						if (i > 0) {
							line = line.substring(i + 1);

							if (line != null) {
								this.CPUModel = line.trim();
							}
						}
						break;
					}

				}
				br.close();
				process.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Zeroes the three values first so that a failure reports 0 rather than a stale value.
	 */
	private void cloneScreenAttribute(Context context) {
		this.screenWidth = 0;
		this.screenHeight = 0;
		this.screenDpi = 0;
		try {
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			if (displayMetrics != null) {
				this.screenWidth = displayMetrics.widthPixels;
				this.screenHeight = displayMetrics.heightPixels;
				this.screenDpi = displayMetrics.densityDpi;
			}
		} catch (Exception e) {

		}
	}
	
	
	/**
	 * Calls the hidden SystemProperties.get through reflection; it yields "no message" when the
	 * property is unset, and "" when reflection throws.
	 */
	private void getBaseband_Ver(Context A_Context) {

		String Version = "";
		try {
			Class cl = Class.forName("android.os.SystemProperties"); // android.os.SystemProperties
			if (cl != null) {
				Method m = cl.getMethod("get", new Class[] { String.class, String.class });
				if (m != null) {
					Version = (String) m.invoke(null, new Object[] { "gsm.version.baseband", "no message" });
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		this.baseBandVersion = Version;

	}
	
	/**
	 * Reads /proc/version whole and keeps the word after "version ", e.g. "Linux version
	 * 4.14.117-perf (gcc ...)" gives "4.14.117-perf".
	 */
	private void getKernelVersion(Context A_Context) {
		this.kernelVersion = "";

		InputStream in = null;
		try {
			in = new FileInputStream("/proc/version");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		String Version = "";
		if (in != null) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in), 8192);
			String line = "";
			try {
				while ((line = reader.readLine()) != null) {
					Version += line;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					reader.close();
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		String KERNEL_VER = "version ";

		try {
			if (Version != "") {
				int indexKrl = Version.indexOf(KERNEL_VER);

				// When no space follows the version word, indexOf returns -1 and substring throws;
				// the catch then leaves kernelVersion as "".
				String tmp = Version.substring(KERNEL_VER.length() + indexKrl);

				Version = tmp.substring(0, tmp.indexOf(" "));

				this.kernelVersion = Version;
			}
		} catch (IndexOutOfBoundsException err) {
			err.printStackTrace();
		}
	}
	
	/**
	 * 初始化渠道信息
	 */
	private void initChannelInfo() {
		// Splits the channel string from NSdk on "@" and uses the second part for both channel
		// fields, e.g. "a@b" gives "b"; the literal text "null" leaves the defaults.
		String content = NSdk.getInstance().getChannel();
		if(content!=null)
		{
			String []infos = content.split("@");
			if(!infos[1].equals("null"))
			{
				registerChannel = infos[1];
				loginChannel = infos[1];
			}
		}
	}
	
	/**
	 * Formats the current local time as "yyyy-MM-dd HH:mm:ss".
	 */
	@SuppressLint("SimpleDateFormat")
	private String getTimeString(){
		SimpleDateFormat formatter  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		Date currentTime = Calendar.getInstance().getTime();
		return formatter.format(currentTime);
	}
	/**
	 * Each step is independent and catches its own errors, except initChannelInfo, whose
	 * exceptions reach the caller. The battery level is read last from BatteryReceiver.
	 */
	public void init(Context context){
		initProviderName( context);
		initNetworkType( context);
		initClientInfo( context);
		initPhoneInfo( context);
		MACAddress = getMac(context);
		initOSVersion( context);
		cloneCpuInfo( context) ;
		cloneMemInfo( context) ;
		cloneFreeMemSize( context);
		cloneInternalStorageInfo( context);
		cloneExternalStorageInfo( context);
		cloneScreenAttribute( context);
		getBaseband_Ver( context);
		getKernelVersion( context);
		initChannelInfo();
		

		batteryValue = BatteryReceiver.getInstance().iBatteryN;
	}

	/**
	 * Keys are read in order; a missing key throws at that point, so fields read earlier keep
	 * their new values and later ones keep their old values.
	 */
	public void initRoleInfo(String info){ //获取角色信息,如ID,等级
		try {
			JSONObject jo = new JSONObject(info);
			serverId = jo.getString("zoneId");
			roleId = jo.getString("roleId");
			roleName = jo.getString("roleName");
			roleLevel = jo.getString("roleLevel");
			vipLvl = jo.getString("vipLvl");
			userAccount = jo.getString("accountId");
			accountCreateTime = jo.getString("accountCreateTime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// 设置 获取电池的电量
	public void setBatteryValue(int value) {
		Log.i("sry", "setBatteryValue===>"+value);
		batteryValue = value;
	}
	
	/**
	 * Returns the stored integer percent widened to float.
	 */
	public float getBatteryValue() {
		Log.i("sry", "getBatteryValue===>"+batteryValue);
		return batteryValue;
	}
	
	// 获取Mac地址
	public String getMac(Context context){
		
		// The context is not used; the MAC comes from the wlan0 sysfs file.
		return getMacAddress2();
	}
	
	/**
	 * Runs cat on the wlan0 address file and returns its first line trimmed, or "" when the
	 * command fails or prints nothing.
	 */
	private String getMacAddress2() {
		String strMacAddr = "";
		try {
			Process pp = Runtime.getRuntime().exec(
					"cat /sys/class/net/wlan0/address ");
			if (pp == null) {
				return strMacAddr;
			}
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			if (ir == null)
				return strMacAddr;
			LineNumberReader input = new LineNumberReader(ir);
			String line = "";
			while (line != null) {
				if (input == null)
					return strMacAddr;

				line = input.readLine();
				if (line != null) {
					strMacAddr = line.trim();// 去空格
					break;
				}
			}
			input.close();
			pp.destroy();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strMacAddr;
	}
	// 获取板卡mac地址
	public String getMacByCmd(Context context) {
		// Takes the first busybox ifconfig line containing "HWaddr" and keeps the text after that
		// word, dropping the line's last character, e.g. "eth0 HWaddr 00:11:22:33:44:55 " gives "
		// 00:11:22:33:44:55". "unknow" is returned when no such line exists.
		String mac = "unknow";
		try {
			String info = callCmd("busybox ifconfig", "HWaddr");
			if (info != null && !info.equals("") && info.length() > 2) {
				if (info.contains("HWaddr")) {
					mac = info.substring(info.indexOf("HWaddr") + 6,
							info.length() - 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return mac;
	}

	/**
	 * Returns the first output line containing filter, null if the output ends without a match,
	 * and "" if starting the command throws.
	 */
	public String callCmd(String cmd, String filter) {
		String result = "";
		String line = "";
		try {
			Process proc = Runtime.getRuntime().exec(cmd);
			InputStreamReader is = new InputStreamReader(proc.getInputStream());
			BufferedReader br = new BufferedReader(is);

			while ((line = br.readLine()) != null && line.contains(filter) == false)
				;

			result = line;
			br.close();
			proc.destroy();
		} catch (Exception e) {
		}
		return result;
	}
	
	public String getClientVersionName(){
		String info = "";
		try {
			info = clientVersionName;	
		} catch (Exception e) {
			LogUtil.LogDebug("Exception when execute AndroidDeviceInfo function");
		}
		return info;		
	}
	
	/**
	 * Delegates to ClipboardUtil and returns "" when that call throws.
	 */
	public String getClipBoardText() {
		String info = "";
		try {
			info = ClipboardUtil.getInstance().getClipText();
			Log.i("sry", "getClipBoardText===>"+info);
		} catch (Exception e) {
			LogUtil.LogDebug("Exception when execute AndroidDeviceInfo function");
		}
		return info;
	}
	
	
	/**
	 * 获取连接和包装连接对象 http or cmwap
	 * 
	 * @param context
	 * @param urlString
	 * @param ispost
	 * @param param
	 * @return
	 */
	public HttpURLConnection getHttpURLConnection(Context context,
			String urlString, boolean ispost, String param) {
		HttpURLConnection conn = null;
		Log.i("url=",urlString);
		try {
			if (!isCMWAP(context)) {
				URL u;
				u = new URL(urlString);
				conn = (HttpURLConnection) u.openConnection();
			} else {
				
				String replace = urlString.split("/")[2];
				String wapurl = urlString.replace(replace, "10.0.0.172:80");
				Log.i("replace = ",replace);
				Log.i("wapurl = ",wapurl);
				URL u = new URL(wapurl);
				conn = (HttpURLConnection) u.openConnection();
				conn.setRequestProperty("X-Online-Host", replace);
			}
			// Connect timeout is 30 s and read timeout 330 s; both must be set before the request
			// is sent.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(330000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Connection", "Keep-Alive");
			// For POST the body is written and the stream closed here, so callers only read the
			// response; param must not be null, or the write throws and null is returned.
			if (ispost) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");// 发送POST请求必须设置允许输出

				OutputStream out = conn.getOutputStream();
				// getBytes uses the platform default charset for the form body.
				out.write(param.getBytes());
				out.flush();
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			conn = null;
		}
		return conn;
	}
}
