/*
 * Integer result codes: 0 to 3 cover the request outcome, and 101 upward cover client and
 * verification failures.
 */
package com.yh.cs.sdk.bean.base;

/**
 * 状态码实体类
 */
public final class YhStatusCode {
	
	/** 返回结果成功 */
	public static final int SUCCESS = 0;
	/** 与服务器连接失败 */
	public static final int NET_UNAVAILABLE = 1;
	/** 服务器返回错误 */
	public static final int SERVER_ERROR = 2;
	/**返回数据解析错误*/
	public static final int RESULT_FORMAT_ERROR = 3;	
	
	
	/** 非法的客户端 */
	public static final int CLIENT_INVALID = 101;
	/** 客户端初始化失败 */
	public static final int INIT_FAIL = 102;
	/** 验证码错误*/
	public static final int VERIFY_CODE_ERROR = 203;
	
	
	/**
	 * Private, so the class only holds constants.
	 */
	private YhStatusCode() {
	}
}
