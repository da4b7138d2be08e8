/*
 * Keeps string key-value pairs in a properties file on external storage, by default
 * yhsdk/YhCustomerService.properties. Every read and write first makes sure the file and its
 * parent folder exist. A write loads the whole file, sets one key and rewrites all the entries.
 */
package com.yh.cs.sdk.tool;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 文件读写工具类
 * 
 */
public class PropertiesConfigTool {
	private static String filePath = "yhsdk/YhCustomerService.properties";

	private static File createFileIfNotExist(String path) {
		File sd = Environment.getExternalStorageDirectory();
		File file = new File(sd, path);
		if (!file.getParentFile().exists()) {
			// mkdir creates only the last folder level, so a path whose grandparent folder is also
			// missing fails here and only logs an error.
			if (!file.getParentFile().mkdir()) {
				YhCustomerServiceSdkLog.getInstance().e("创建文件夹所在目录失败！");
			}
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	public static String readData(String key) {
		return readData(filePath, key);
	}

	public static String readData(String path, String key) {
		Properties props = new Properties();
		InputStream is = null;
		try {
			File file = createFileIfNotExist(path);
			is = new FileInputStream(file);
			props.load(is);
			// Returns null when the key is absent or when any step throws.
			return props.getProperty(key);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static void writeData(String key, String value) {
		writeData(filePath, key, value);
	}

	public static void writeData(String path, String key, String value) {
		Properties prop = new Properties();
		InputStream is = null;
		OutputStream os = null;
		try {
			File file = createFileIfNotExist(path);
			is = new FileInputStream(file);
			prop.load(is);
			// The input is closed before the FileOutputStream opens, because opening for output
			// empties the file. The loaded entries in prop are written back with the new value.
			is.close();
			os = new FileOutputStream(file);
			prop.setProperty(key, value);
			prop.store(os, "Update '" + key + "' value");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
