/*
 * Loads localized UI strings from the app's assets. The first getLangProperty call picks a
 * properties file under yhcssdk/conf/lang that matches the default Locale, falling back to the
 * English file. It then loads that file into a cached Properties object, which every later call
 * reads from. The class also offers a static helper that drains an InputStream into memory.
 */
package com.yh.cs.sdk.tool;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * assest 工具类
 */
public class AssetTool {

	private static AssetTool instance = null;

	private Properties langProperties = null;

	private YhCustomerServiceSdkLog log = null;


	private AssetTool(){
		log = YhCustomerServiceSdkLog.getInstance();
	}

    /**
     * 把InputStream中的内容转换为ByteArrayOutputStream
     * @param in 不为null
     * @return InputStream转换成的ByteArrayOutputStream 不为null
     */
    public static ByteArrayOutputStream convertToByteArrayOutputStream(
            InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len = 0;
        try {
            // Copies chunks of up to 1024 bytes until read returns -1. On an IOException it
            // returns whatever was copied so far, and it never closes the input stream.
            while ((len = in.read(buf)) > -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out;
    }
	

	public static AssetTool getInstance(){
		if(instance  == null){
			instance = new AssetTool();			
		}
		return instance;
	}

	/**
	 * 获取国际化文件名
	 * @param context
	 * @return
	 */
	private String readPropertyName(Context context) {
		// 获取当前语言环境
		Locale locale = Locale.getDefault();
		// The name comes from Locale.toString(), so a zh_CN locale looks for
		// yhsdk_zh_CN.properties. Only an exact match in the asset listing is used.
		String pfName = "yhsdk_" + locale.toString() + ".properties";
		String pnPre  = "yhcssdk/conf/lang";
		try {
			String row[] = context.getResources().getAssets().list(pnPre);
			for(int i=0; i<row.length; i++) {
				if(pfName.equals(row[i])) {
					return pnPre + "/" + pfName;
				}
			}
		} catch (Exception e) {
			log.e("读取国际化文件失败，将默认语言转换成英文：", e);
		}

		// 未识别的本地化语言，都当作英语处理
		return pnPre + "/yhsdk_en.properties";
	}

	/**
	 * 获取语言配置文件中语言属性
	 * 
	 * @methodName getLangProperty
	 * @param context
	 * @param column
	 * @return
	 */
	public String getLangProperty(Context context, String column) {
		// The file is loaded only once. Later calls reuse these properties even if the default
		// locale has changed since.
		if (langProperties == null) {
			langProperties = new Properties();
			InputStream in = null;
			String propertyFile = this.readPropertyName(context);
			log.v("当前语言环境为：" + propertyFile);
			try {
				in = context.getResources().getAssets().open(propertyFile);
				langProperties.load(in);
			} catch (IOException e) {
				log.e("读取语言配置文件失败：", e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						log.e("读取语言配置文件时，关闭输入流异常：", e);
					}
				}
			}
		}
		String property = null;
		try {
			property = langProperties.getProperty(column, "");
			// Properties.load(InputStream) decodes bytes as ISO-8859-1. Re-encoding to ISO-8859-1
			// and decoding as UTF-8 recovers text stored as raw UTF-8. A missing key yields "".
			property = new String(property.getBytes("ISO-8859-1"), "utf-8");
		} catch (Exception e) {
			property = "";
		}
		return property;
	}
}
