/*
 * Reads the bundled asset hfnsdk/config/sdkconf.xml once into a shared key/value map and a
 * plugin-class table, then derives channel ids and global settings from it. loadConfig moves the
 * channel, sub-channel, SDK version and log level entries out of the map and sets debug and server
 * addresses in AppConfig. It then decodes appid, appkey and the packed ext field. The application
 * class, the splash screen and NSdk share this singleton, so whichever of them calls loadConfig
 * first does the work.
 */
package com.welrirel.nsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.welrirel.nsdk.util.AssetReader;
import com.welrirel.nsdk.util.ConfigDecoder;
import com.welrirel.nsdk.util.Logger;
import com.welrirel.nsdk.exception.NSdkException;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * NSdk渠道配置信息类(单例)
 *
 */
final class ChannelConfig {

    private static ChannelConfig instance = null;

    /**
     * Set only after a parse succeeds, which turns later loadConfig calls into no-ops; a failed
     * parse leaves it false so the next call retries.
     */
    boolean configLoaded = false;
    String channelId = null; // 大渠道id
    String subChannelId = null; // 子渠道id
    PluginManager pluginManager = null;
    /**
     * Keyed by XML tag name and later passed whole to the channel SDK and the application proxy,
     * so entries not removed here, such as debug, server and payserver, reach them too.
     */
    Map<String, String> configMap = null;

    static ChannelConfig getInstance() {
        if (instance == null)
            instance = new ChannelConfig();
        return instance;
    }

    private ChannelConfig() {
        pluginManager = PluginManager.getInstance();
        configMap = new HashMap<String, String>();
    }

    /**
     * 解析appId/appKey/Ext
     */
    private void decodeConfigValues() {
        // The value is removed and then put back, so on any decode exception the original encoded
        // text is restored.
        if (configMap.containsKey("appid")) {
            String id = configMap.get("appid");
            configMap.remove("appid");
            try {
                configMap.put("appid", new String(ConfigDecoder.decode(id)));
            } catch (Exception e) {
                e.printStackTrace();
                configMap.put("appid", id);
            }
        }

        if (configMap.containsKey("appkey")) {
            String key = configMap.get("appkey");
            configMap.remove("appkey");
            try {
                configMap.put("appkey", new String(ConfigDecoder.decode(key)));
            } catch (Exception e) {
                e.printStackTrace();
                configMap.put("appkey", key);
            }
        }

        // After decoding, the text is split on '|' and each piece at its first ':', so 'a:1|b:x:y'
        // yields a=1 and b=x:y; a piece without ':' is dropped.
        if (configMap.containsKey("ext")) {
            String ext = configMap.get("ext");
            if (!TextUtils.isEmpty(ext)) {
                String extStr;
                try {
                    extStr = new String(ConfigDecoder.decode(ext));
                } catch (Exception e) {
                    Logger.getInstance().info("解析额外字段异常：", e);
                    // A decode failure leaves the raw ext entry in the map; it is removed only
                    // after a successful split.
                    return;
                }
                String[] extArr = extStr.split("\\|");
                if (extArr != null) {
                    for (int i = 0; i < extArr.length; i++) {
                        int indexOf = extArr[i].indexOf(":");
                        if (indexOf != -1) {
                            configMap.put(extArr[i].substring(0, indexOf), extArr[i].substring(indexOf + 1));
                        }
                    }
                    configMap.remove("ext");
                }
            }
        }
    }

    /**
     * 加载配置文件到Map
     *
     * @param context
     * @throws NSdkException
     */
    void loadConfig(Context context) throws NSdkException {
        if (!configLoaded) {
            try {
                parseConfigXml(context);
                configLoaded = true;
            } catch (Exception e) {
                configLoaded = false;
                throw new NSdkException("channel config init exception:", e);
            }

            // A missing key becomes an empty string rather than null.
            if (configMap.containsKey("channelid")) {
                channelId = configMap.get("channelid");
                configMap.remove("channelid");
            } else
                channelId = "";

            if (configMap.containsKey("subchannelid")) {
                subChannelId = configMap.get("subchannelid");
                configMap.remove("subchannelid");
            } else
                subChannelId = "";

            if (configMap.containsKey("sdkversion")) {
                AppConfig.sdkVersion = configMap.get("sdkversion");
                configMap.remove("sdkversion");
            } else
                AppConfig.sdkVersion = "";

            // 是否为调试模式
            AppConfig.debug = Boolean.parseBoolean(configMap.get("debug"));
            // parseBoolean treats a missing entry, or any text other than 'true' in any case, as
            // false. Debug mode uses fixed test hosts and ignores server and payserver; otherwise
            // each falls back to a built-in host when absent.
            if (AppConfig.debug) {
                AppConfig.serverUrl = "http://203.0.113.1:5003";
                AppConfig.payServerUrl = "http://203.0.113.1:8086";
            } else {
                AppConfig.serverUrl = configMap.containsKey("server") ? configMap.get("server") : "http://203.0.113.2:4005";

                //获取支付请求的地址
                if (configMap.containsKey("payserver"))
                    AppConfig.payServerUrl = configMap.get("payserver");
                else
                    AppConfig.payServerUrl = "http://203.0.113.2:4006";
            }
            Logger.getInstance().info("获取NSPayServer地址："+AppConfig.payServerUrl);

            // 读取预设的日志级别
            if (configMap.containsKey("logmodel")) {
                // The entry is removed only if it parses as an integer; otherwise logModel keeps
                // its previous value.
                try {
                    AppConfig.logModel = Integer.parseInt(configMap.get("logmodel"));
                    configMap.remove("logmodel");
                } catch (Exception e) {
                    Logger.getInstance().info("获取日志级别错误：", e);
                }
            }

            decodeConfigValues();
        }
    }

    /**
     * 解析配置文件
     */
    void parseConfigXml(Context context) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // A missing asset or malformed XML throws here, and loadConfig wraps that in
        // NSdkException.
        String content = AssetReader.getInstance().readAsset(context, "hfnsdk/config/sdkconf.xml");
        parser.setInput(new StringReader(content));
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // 文档开始事件
                    break;
                case XmlPullParser.START_TAG:
                    // 开始元素事件
                    String tag = parser.getName();

                    // Tags with no attributes are skipped, and so is configer. A component tag
                    // maps its first attribute (platform key) to its second (class name) by
                    // position in PluginManager. Any other tag stores its first attribute under
                    // the tag name, so <appid value='x'/> gives appid=x, and a repeated tag keeps
                    // its last value.
                    if ("configer".equals(tag)
                            || 0 == parser.getAttributeCount()) {
                        break;
                    } else if ("component".equals(tag)) {
                        pluginManager.pluginClasses.put(
                                parser.getAttributeValue(0), parser.getAttributeValue(1));
                    } else {
                        configMap.put(tag, parser.getAttributeValue(0));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // 结束元素事件
                    break;
            }
            eventType = parser.next();
        }
    }
}
