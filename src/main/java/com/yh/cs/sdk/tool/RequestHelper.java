/*
 * Holds request-signing state for the SDK: the app id, the signing key, the current user
 * information, the login response and the endpoint paths. Each signature is an MD5 hash, computed
 * by MD5Tool, of the request fields concatenated with key appended last. getScalerIndex advances a
 * counter kept inside the access JSON, so access must be set before any call that needs the index.
 */
package com.yh.cs.sdk.tool;

import com.yh.cs.sdk.bean.request.UserInformationParams;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取请求相关信息
 * 
 */
public class RequestHelper {
	public static String YHCSSDK_KEY = "APP_ID_PLACEHOLDER";
	/**
	 * Appended to every string that is signed, always after the pre-signature text is logged, so
	 * it never appears in the log.
	 */
	public static String key = "SIGN_KEY_PLACEHOLDER";// 秘钥
	private static UserInformationParams userInformation;// 用户（角色）信息
	public static JSONObject access = null;// 登录信息

	public static String roleIdTmp ="";//记录的旧roleId，用于判断用户是否切换
	// send网络请求
	public static String SERVER_URL = "/SDKServer/SDK";// SDK主服务URL
	public static String ACCESS = "/access";// 登录
	public static String PLAYERREPORT = "/playerReport";// 充值提交
	public static String FEEDBACKSTATUSQUERY = "/feedBack/statusQuery";// feedBackStatusQuery
	public static String ROBOTCOUNT = "/robot/count";// count
	public static String FAQQA = "/faq/qa";// FAQ问答
	public static String FAQCOUNT = "/faq/count";// FAQ次数统计
	public static String ACCESSCOLLECT ="/access/accessCollect";//新建角色但不点击提交
	public static final String ANSWER ="/robot/answer";// 提交问题
	public static final String FEEDBACKADD ="/feedBack/feedBackAdd";//反馈添加
	public static final String FEEDBACKQUERY ="/feedBack/feedBackQuery";//反馈查询
	public static final String FEEDBACKFOLLOW ="/feedBack/feedBackFollow";//反馈回复记录
	
	/**
	 * 生成接口调用签名
	 * 
	 * @param scalerIndex
	 * @param callerIndex
	 * @param timestamp
	 * @param isAFrequencyRequest
	 * @param uid
	 * @return
	 */
	public static String getAccessSign(int scalerIndex, int callerIndex,
			String timestamp, String isAFrequencyRequest, String uid) {
		StringBuilder sbSign = new StringBuilder();
		// Fields are joined with no separators. For example, scalerIndex 3, callerIndex 1,
		// timestamp "123", flag "0" and uid "u9" give "311230u9", and key is then appended.
		sbSign.append(scalerIndex).append(callerIndex).append(timestamp)
				.append(isAFrequencyRequest).append(uid);

		YhCustomerServiceSdkLog.getInstance().i("待签名参数：" + sbSign.toString());
		sbSign.append(key);

		return MD5Tool.calcMD5(sbSign.toString(), "UTF-8");
	}

	/**
	 * 生成接口调用签名
	 * 
	 * @param sbSign
	 * @return
	 */
	public static String getCommonSign(String sbSign) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(sbSign);
		YhCustomerServiceSdkLog.getInstance().i("待签名参数：" + sBuilder.toString());
		sBuilder.append(key);
		return MD5Tool.calcMD5(sBuilder.toString(), "UTF-8");
	}

	/**
	 * 生成接口调用签名
	 * 
	 * @param sbSign
	 * @param scalerIndex
	 * @return
	 */
	public static String getCommonSign(String sbSign, int scalerIndex) {
		StringBuilder sBuilder = new StringBuilder();
		// The index follows the text directly, e.g. "abc" with 5 becomes "abc5" before key is
		// appended.
		sBuilder.append(sbSign).append(scalerIndex);
		YhCustomerServiceSdkLog.getInstance().i("待签名参数：" + sBuilder.toString());
		sBuilder.append(key);

		return MD5Tool.calcMD5(sBuilder.toString(), "UTF-8");
	}

	/**
	 * 通过此方法返回的scalerIndex需要与前面请求协议中的序号保持一致
	 * 
	 * @return
	 * @throws JSONException
	 */
	public static int getScalerIndex() throws JSONException {
		// Reads the stored counter, adds one and writes it back, so successive calls return
		// consecutive values, e.g. 4 then 5. It throws JSONException if scalerIndex is missing and
		// NullPointerException if access is null.
		int index = access.getInt("scalerIndex") + 1;
		access.put("scalerIndex", index);
		return index;
	}

	/**
	 * 获取角色信息
	 * 
	 * @return
	 */
	public static UserInformationParams getUserInformation() {
		return userInformation;
	}

	public static <T> HashMap<String, Object> objectToMap(Object obj)
			throws Exception {
		// getFields returns only public fields, including inherited ones, so private or protected
		// fields never appear in the map.
		Field[] fields = obj.getClass().getFields();
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (Field field : fields) {
			field.setAccessible(true);
			map.put(field.getName(), field.get(obj));
		}
		return map;
	}

	/**
	 * 设置用户（角色）信息
	 * 
	 * @param userInformation
	 */
	public static void setUserInformation(UserInformationParams userInformation) {
		RequestHelper.userInformation = userInformation;
	}
}
