/*
 * Makes itself the process-wide default uncaught-exception handler and turns a crash into a text
 * report: it notifies Unity, writes locale, package version, Build fields and the stack trace to a
 * UUID-named ".java_crash" file in the directory supplied by YH03CrashReporter, creates an empty
 * companion marker file, and then exits the process. Separately, uploadCrashMsg and
 * uploadSdkLoginSuccessMsg build pipe-joined positional records from AndroidDeviceInfo and hand
 * them to YhDataSDK. init must run first, because the report and the record builders both read the
 * Context it stores. One shared instance comes from getInstance.
 */
package com.yh.yh02demo.crashhandler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;
import com.yh.yh02demo.AndroidDeviceInfo;
import com.yh.yh02demo.AndroidSDKMgr;
import com.yh.yh02demo.LogUtil;
import com.prirotor.dataSdk.YhDataSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

public class YH03JavaCrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Created lazily by getInstance and then reused for the life of the process.
	 */
	private static YH03JavaCrashHandler instance;
	/**
	 * Set only by init; addInformation and getSdkId dereference it, so both fail if init has not
	 * run.
	 */
	private Context context;
	/**
	 * Appended to the random UUID in uncaughtException to form each crash file name.
	 */
	public static String javaCrashExtention = ".java_crash";

	private YH03JavaCrashHandler() {

	}

	/**
	 * A null value becomes an empty string so the field still takes its slot in the joined record;
	 * a null list is ignored.
	 */
	private void addDataToArray(ArrayList<String> fieldArray, String fieldData) {
		if (fieldArray != null) {
			if (fieldData == null) {
				fieldArray.add("");
			} else {
				fieldArray.add(fieldData);
			}
		}
	}

	/**
	 * Appends one "Label: value" line per item; the package lookup only fills in the version and
	 * package lines.
	 */
	private void addInformation(StringBuilder message) {
		message.append("Locale: ").append(Locale.getDefault()).append('\n');

		PackageManager pm = context.getPackageManager();

		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			message.append("Version: ").append(pi.versionName).append('\n');
			message.append("Package: ").append(pi.packageName).append('\n');
		} catch (PackageManager.NameNotFoundException e) {
			// This fallback text has no trailing newline, so "Phone Model" continues on the same
			// line.
			message.append("Could not get version infomation for ")
					.append(context.getPackageName());
		}

		message.append("Phone Model: ").append(android.os.Build.MODEL)
				.append('\n');
		message.append("Android Version: ")
				.append(android.os.Build.VERSION.RELEASE).append('\n');
		message.append("Board: ").append(android.os.Build.BOARD).append('\n');
		message.append("Brand: ").append(android.os.Build.BRAND).append('\n');
		message.append("Device: ").append(android.os.Build.DEVICE).append('\n');
		message.append("Host: ").append(android.os.Build.HOST).append('\n');
		// Build.ID is appended with an empty label, so its line holds only the value.
		message.append("").append(android.os.Build.ID).append('\n');
		message.append("Model: ").append(android.os.Build.MODEL).append('\n');
		message.append("Product: ").append(android.os.Build.PRODUCT)
				.append('\n');
		message.append("Type: ").append(android.os.Build.TYPE).append('\n');
	}

	/**
	 * Puts "|" between elements but not before the first, because join starts empty and becomes
	 * "|" after the first element; for example, ["a","","b"] gives "a||b". Any exception, such as
	 * a null list, yields "". Elements added through addDataToArray are never null, so every one
	 * of them passes the instanceof check.
	 */
	private String arrayToString(ArrayList<String> fieldArray) {
		String joined = "";
		try {
			StringBuilder strBuilder = new StringBuilder();
			String join = "";
			Iterator<String> iterator = fieldArray.iterator();
			while (iterator.hasNext()) {
				String next = iterator.next();
				if (next instanceof String) {
					strBuilder.append(join);
					if (!join.equals("|")) {
						join = "|";
					}
					strBuilder.append(next);
				}
			}

			joined = strBuilder.toString();
		} catch (Exception e) {
		}

		return joined;
	}

	/**
	 * Builds a 27-field record whose fields carry no keys, so their order is their meaning:
	 * inserting or moving one shifts every later field. The log time and server id each appear
	 * twice.
	 */
	private String client_exception() {

		ArrayList<String> fieldArray = new ArrayList<String>();
		String logTime = getTimeString();
		addDataToArray(fieldArray, logTime);
		addDataToArray(fieldArray, "core_client");
		addDataToArray(fieldArray,
				AndroidDeviceInfo.getInstance().serverId);

		addDataToArray(fieldArray, logTime);

		addDataToArray(fieldArray, "exception");

		addDataToArray(fieldArray,
				AndroidDeviceInfo.getInstance().serverId);

		addDataToArray(fieldArray,
				AndroidDeviceInfo.getInstance().userAccount);

		addDataToArray(fieldArray, AndroidSDKMgr.getAppId());
		addDataToArray(fieldArray,
				AndroidDeviceInfo.getInstance().registerChannel);

		addDataToArray(fieldArray,
				AndroidDeviceInfo.getInstance().loginChannel);

		addDataToArray(fieldArray, "4");

		addDataToArray(fieldArray,
				AndroidDeviceInfo.getInstance().accountCreateTime);

		addDataToArray(fieldArray,
				AndroidDeviceInfo.getInstance().serviceProviderName);

		addDataToArray(fieldArray,
				AndroidDeviceInfo.getInstance().netWorkType);
		addDataToArray(fieldArray,
				AndroidDeviceInfo.getInstance().phoneModel);
		addDataToArray(fieldArray,
				AndroidDeviceInfo.getInstance().clientVersionName);

		addDataToArray(fieldArray,
				AndroidDeviceInfo.getInstance().ipAddress);

		addDataToArray(fieldArray,
				AndroidDeviceInfo.getInstance().imei);

		addDataToArray(fieldArray,
				AndroidDeviceInfo.getInstance().MACAddress);

		addDataToArray(fieldArray, getSdkVersion());

		// This is the IMEI when it is non-empty, otherwise the Android ID.
		addDataToArray(fieldArray, getSdkId(context)); // sdkid

		addDataToArray(fieldArray, "");

		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray,
				"exception_crash");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "1");
		
		// The last field reads "reason:#ram:" followed by the total memory size.
		addDataToArray(fieldArray, "reason:#ram:"
				+ AndroidDeviceInfo.getInstance().totalMemSize); // reason

		return arrayToString(fieldArray);
	}

	/**
	 * Throwable.printStackTrace writes the trace including its cause chain into the StringWriter,
	 * whose text is then appended.
	 */
	private void collectStackInfo(Throwable ex, StringBuilder stackStrBuilder) {
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		ex.printStackTrace(printWriter);
		stackStrBuilder.append(result.toString());

		printWriter.close();
	}

	public static YH03JavaCrashHandler getInstance() {
		if (instance == null) {
			synchronized (YH03JavaCrashHandler.class) {

				// Second check under the lock, so a thread that waited on it does not create
				// another instance.
				if (instance == null) {
					instance = new YH03JavaCrashHandler();
				}
			}
		}

		return instance;
	}

	/**
	 * Builds "#"-separated key:value pairs; terminal_type and memory are left with empty values.
	 */
	private String getSignInfoString() {
		String signInfoStr = "imei:" + AndroidDeviceInfo.getInstance().imei;

		signInfoStr += "#terminal_brand:"
				+ AndroidDeviceInfo.getInstance().phoneModel;

		signInfoStr += "#terminal_type:";

		signInfoStr += "#memory:"; // 手机内存

		signInfoStr += "#version:"
				+ AndroidDeviceInfo.getInstance().clientVersionName; // 客户端程序版本号

		signInfoStr += "#system_version:Android"; // 系统版本

		return signInfoStr;
	}

	@SuppressLint("SimpleDateFormat")
	private String getTimeString() {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return df.format(cal.getTime());
	}

	/**
	 * Builds a 29-field record of the same pipe-joined form, mostly empty: time, tag, time, "474",
	 * 17 blanks, the IMEI, then the event name, "1" and the sign-info string.
	 */
	private String sdk_login_success() {

		ArrayList<String> fieldArray = new ArrayList<String>();
		String logTime = getTimeString();

		addDataToArray(fieldArray, logTime);
		addDataToArray(fieldArray, "dynamic_4");
		addDataToArray(fieldArray, "");

		addDataToArray(fieldArray, logTime);

		addDataToArray(fieldArray, "474");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray,
				AndroidDeviceInfo.getInstance().imei);
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "javaLoginSuccess");
		addDataToArray(fieldArray, "");
		addDataToArray(fieldArray, "1");
		addDataToArray(fieldArray, getSignInfoString()); // sign info

		addDataToArray(fieldArray, "");

		return arrayToString(fieldArray);
	}

	public String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * 获取sdkid
	 */
	public String getSdkId(Context context) {
		// The IMEI wins only when it is non-null and non-empty.
		if (AndroidDeviceInfo.getInstance().imei != null
				&& !"".equals(AndroidDeviceInfo.getInstance().imei))
			return AndroidDeviceInfo.getInstance().imei;
		return getAndroidId(context);
	}

	/**
	 * 获取手机SDK 版本
	 */
	@SuppressWarnings("deprecation")
	public String getSdkVersion() {
		// The API level as a string, taken from the deprecated Build.VERSION.SDK field.
		String sdklevel = android.os.Build.VERSION.SDK;
		return sdklevel;
	}

	public void init(Context context) {
		LogUtil.LogDebug("YH03JavaCrashHandlerinit1");
		this.context = context;
		// The previous default handler is not kept, so only this one runs on an uncaught
		// exception.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// Sends "crashHandler" to the Unity GameObject "AndroidInterface", method
			// "reciveMsgFromAndroid", before any report work.
			UnityPlayer.UnitySendMessage(
					"AndroidInterface",
					"reciveMsgFromAndroid",
					"crashHandler");
		
			LogUtil.LogDebug("uncaughtException");
			
			// The report holds a header with the time, the device and package lines, then "Stack:"
			// followed by the trace.
			StringBuilder report = new StringBuilder();
			Date curDate = new Date();
			report.append("Error Report collected on : ")
					.append(curDate.toString()).append('\n');
			report.append("Informations :").append('\n');
			addInformation(report);
			report.append("Stack:\n");
			collectStackInfo(ex, report);

			File crashFileDir = YH03CrashReporter.getInstance()
					.getCrashDataDirFile();
			// A random UUID gives each crash its own file, so earlier reports are not overwritten.
			String fileName = UUID.randomUUID().toString() + javaCrashExtention;
			File crashFile = new File(crashFileDir, fileName);

			LogUtil.LogDebug("YH03JavaCrashHandlercrashFile : "
					+ crashFile.getCanonicalFile());

			try {

				LogUtil.LogDebug("YH03JavaCrashHandler"
						+ report.toString());

				// PrintWriter(File) throws FileNotFoundException if the file cannot be opened;
				// that is printed, and no marker file is made.
				PrintWriter trace = new PrintWriter(crashFile);
				trace.write(report.toString());
				trace.flush();
				trace.close();

				// The marker file sits beside the report, named by its canonical path plus
				// ".yh03_dump_file", and stays empty.
				String dumpFilePath = crashFile.getCanonicalFile()
						+ ".yh03_dump_file";
				File dumpFile = new File(dumpFilePath);
				dumpFile.createNewFile();

			} catch (FileNotFoundException fe) {
				fe.printStackTrace();
			}
		} catch (Exception e) {
		} finally {

			// Runs whether the report was written or not; every other exception is swallowed
			// above, and the process always ends with status 0.
			System.exit(0);
		}
	}

	public void uploadCrashMsg() {
		try {
			// The record is built at call time, so its timestamps are those of the upload, not of
			// the crash; failures are swallowed.
			YhDataSDK.getInstance().upLoadOtherLogs(client_exception());
		} catch (Exception e) {
		}
	}

	public void uploadSdkLoginSuccessMsg() {
		try {
			// Any exception from building or uploading is swallowed.
			String loginInfo = sdk_login_success();
			YhDataSDK.getInstance().upLoadOtherLogs(loginInfo);
		} catch (Exception e) {
		}
	}
}
