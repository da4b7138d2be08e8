package com.welrirel.nsdk;

/**
 * NSdk sdk 通用返回码定义.
 *
 */
public class NSdkStatusCode {
	/** 初始化成功. */
	public static final int INIT_SUCCESS = 10;

	/** 初始化失败 . */
	public static final int INIT_FAILURE = 11;

	/** 登陆成功. */
	public static final int LOGIN_SUCCESS = 20;

	/** 登陆失败. */
	public static final int LOGIN_FAILURE = 21;

	/** 用户登陆取消. */
	public static final int LOGIN_CANCLE = 22;

	/** 其他操作 . */
	public static final int LOGIN_OTHER = 23;

	/** 登录警告，一般为提示信息 . */
	public static final int LOGIN_ALERT = 24;

	/** 用户等待支付.包括但不限于支付时转入货到付款等操作返回的状态. */
	public static final int PAY_PAYING = 33;

	/** 支付成功 . */
	public static final int PAY_SUCCESS = 30;

	/** 支付失败、 . */
	public static final int PAY_FAILURE = 31;

	/** 交易取消，用户取消支付. */
	public static final int PAY_CANCLE = 32;

	/** 其他操作，不能确定最终的支付状态. */
	public static final int PAY_OTHER = 34;

	/** 未回调订单处理 */
	public static final int PAY_NOCALLBACK = 35;

	/** 警告返回处理 */
	public static final int PAY_ALERT = 36;

	/** VIP获取成功 . */
	public static final int VIP_SUCCESS = 40;

	/** 不支持VIP . */
	public static final int VIP_NO_CHANNEL = 41;

	/** VIP获取失败 . */
	public static final int VIP_FAILURE = 42;

	/** 退出应用确认 . */
	public static final int EXIT_COMFIRM = 50;

	/** 退出应用取消 . */
	public static final int EXIT_CANCLE = 51;

	/** 切换账号成功 . */
	public static final int SWITCH_SUCCESS = 60;

	/** 切换账号失败、取消等其他. */
	public static final int SWITCH_FAILURE = 61;

	/** 注销成功. */
	public static final int LOGOUT_SUCCESS = 70;

	/** 注销失败、取消等其他. */
	public static final int LOGOUT_FAILURE = 71;

}
