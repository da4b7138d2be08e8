/*
 * Creates channel plugin objects by reflection from a table of platform keys to class names, which
 * ChannelConfig.parseConfigXml fills from component tags. Each instance is cached by class name,
 * so repeated createPlugin calls for the same class return the same object.
 */
package com.welrirel.nsdk;

import com.welrirel.nsdk.util.Logger;
import com.welrirel.nsdk.exception.NSdkException;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 该类为SDK插件管理类，根据配置文件，实例化插件对象
 *
 */
final class PluginManager {

	private static PluginManager instance;
	private Logger logger = null;

	private PluginManager() {
		logger = Logger.getInstance();
		plugins = new HashMap<String, Object>();
		pluginClasses = new HashMap<String, String>();
	}

	private Map<String, Object> plugins = null;
	Map<String, String> pluginClasses;

	public static PluginManager getInstance() {
		if (instance == null)
			instance = new PluginManager();
		return instance;
	}

	private String getClassName(String platform) {
		if (isSupported(platform))
			return pluginClasses.get(platform);
		return null;
	}

	public boolean isSupported(String platform) {
		if (pluginClasses != null)
			return pluginClasses.containsKey(platform);
		return false;
	}

	/**
	 * Returns null for an unknown key or for a class that cannot be found, and both cases are only
	 * logged. Other reflection failures, such as a missing no-argument constructor or one that
	 * throws, are raised as NSdkException.
	 */
	public Object createPlugin(String platform)
			throws NSdkException {
		String name = "";
		Class<?> clz = null;
		Object instance = null;
		if (!isSupported(platform)) {
			logger.info("Not support plugin type:" + platform);
		} else {
			try {
				name = getClassName(platform);
				if (null != name) {
					if (!plugins.containsKey(name) || plugins.get(name) == null) {
						clz = Class.forName(name);// 类名->类引用
						Constructor<?> con = clz.getDeclaredConstructor();
						instance = con.newInstance();
						plugins.put(name, instance);
					} else {
						instance = plugins.get(name);
					}
				}
			} catch (ClassNotFoundException ex1) {
				logger.error("The class \"" + name + "\" not found:", ex1);
			} catch (Exception ex2) {
				throw new NSdkException(clz.getName() + " no such constructor():", ex2);
			}
		}
		return instance;
	}


}
