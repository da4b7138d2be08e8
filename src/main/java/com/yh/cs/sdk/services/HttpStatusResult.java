package com.yh.cs.sdk.services;

/**
 *
 * 约定返回码
 */
public enum HttpStatusResult {
	/**
	 * Codes are grouped by hundreds: 2xx account and role, 3xx system, 4xx request failures, 5xx
	 * SMS, 6xx cache, 7xx email.
	 */
	SUCCESS(0, "成功"),// 成功

	UNLOGIN(201, "未登录"),        // 未登录
	UNLOGIN_TOKEN(202, "登录凭证失效,请重新登录"), // 登录凭证失效
	REGISTER_SUCCESS(203, "注册成功"), // 注册成功
	REGISTER_FAIL(204, "注册失败"), // 注册失败
	USER_EXIST(205, "用户已存在"),// 用户已经存在
	PASSWORD_INVALID(206, "无效密码"),// 密码无效
	PASSWORD_RESET_SUCCESS(207, "密码重置成功"),// 重置密码成功
	PASSWORD_RESET_FAIL(208, "密码重置失败"),// 重置密码失败
	PASSWORD_RETRY_WARNNING(209, "尝试次数过多"),// 密码尝试次数过多
	ROLE_BIND_SUCCESS(210, "角色绑定成功"), // 绑定角色成功
	ROLE_BIND_FAIL(211, "角色绑定失败"), // 绑定角色失败
	ROLE_BIND_DUPLICATE(212, "角色已经绑定过"), // 角色重复绑定
	ROLE_UNBIND_SUCCESS(213, "角色解除绑定成功"), // 解除绑定角色成功
	ROLE_UNBIND_FAIL(214, "角色解除绑定失败"), // 解除绑定角色失败
	ROLE_BIND_SUCCESS_WITHOUT_INFO_SYNC(215, "角色绑定成功,头像昵称同步失败"), // 更新用户头像昵称失败
	ACCOUNT_INACTIVE(216, "账号被锁定，请联系客服解锁"),
	PASSWORD_WAS_USED(217, "新密码不能与最近三次用过的密码重复！"),

	SYS_ERROR(300, "系统内部错误"),// 系统内部错误
	SYS_GAMESERVER_MAINTAIN(301,  "游戏服务正在维护"), //游戏服务器正在维护
	SYS_GAMESERVER_FAIL(302,  "游戏服务处理失败"), //调用游戏服务器处理请求失败

	FAIL(400, "请求处理失败"),// 请求处理失败
	FAIL_ARGUMENT(401, "参数有误(缺少参数,参数类型不正确)"),// 传递参数时发生了错误（缺少参数,参数类型不正确）
	FAIL_RESOURCE(402, "请求资源不存在"),// 请求的资源不存在
	FAIL_REGISTER_EXIST(403,  "注册资源重复(用户名,手机...)"), // 注册资源已经存在,不能重复注册
	FAIL_VALIDATIONCODE(404, "验证码错误"),// 验证码错误
	FAIL_VALIDATIONCODE_OVERDUE(405, "验证码过期"),// 验证码过期
	FAIL_AUTH(406, "操作权限不足"), // 操作权限不足
	FAIL_SIGN(407, "签名验证失败"), // 签名验证失败
	
	SMS_SEND_SUCCESS(500, "短信验证码发送成功"),// 短信验证码发送成功
	SMS_INVALID_CODE(501, "短信验证码无效"),// 短信验证码无效
	SMS_SEND_FAIL(502, "短信验证码发送失败"),// 短信验证码发送失败
	MOBILE_NUMBER_INVALID(503, "无效手机号码"),// 无效手机号码

	CACHE_FAIL(600, "缓存失败"),// 缓存失败
	CACHE_SUCCESS(601, "缓存成功"),// 缓存成功
	CACHE_SESSIONID_FAIL(602, "缓存会话ID失败"),// 缓存会话ID失败
	CACHE_SESSIONID_SUCCESS(603, "缓存会话ID成功"),// 缓存会话ID成功
	CACHE_SESSIONID_OVERDUE(604, "会话ID过期"),// 会话ID过期

	EMAIL_SEND_SUCCESS(700, "邮箱验证码发送成功"),// 邮箱验证码发送成功
	EMAIL_INVALID_CODE(701, "邮箱验证码无效"),// 邮箱验证码无效
	EMAIL_SEND_FAIL(702, "邮箱验证码发送失败"),// 邮箱验证码发送失败
	EMAIL_SENT_ALREADY(703, "邮箱验证码已发送过"),// 邮箱验证码发送过
	EMAIL_INVALID(704, "无效邮箱"),// 无效邮箱
	
	//RESULT 为本地虚拟结果, 无法在网络结果中体现出来
	ResultUnset(900,                     "结果未设置"),       // 未设置结果
    ResultNoLogin(900,                   "未登录(或sid超时)"),       // 未登录或会话超时
    ResultGotInvalidResponse(900,        "服务器错误, 或服务器返回的结果不符合规定"),       // 没有Contents数据或格式错误或解析JSON 错误
    ResultInvaildRequestParams(900,      "请求参数不合法"),
    ResultGotEmptyContentData(900,       "请求成功, 但返回内容为空(比如分页请求下一页已无内容, 请求用户视频列表返回空等等)"),  // 返回为空（JSONArray: []）
    ResultGotSameResponse(900,           "请求成功, 但返回结果与上一次返回结果一致, 没变化"), // 返回与上次一致
    ResultUnExisted(900,                 "请求对象不存在"),      // 请求对象不存在
    ResultRegistered(900,                "重复注册"),      // 重复注册    
    ResultModelConvertFailed(900,        "模型转换失败"),      // 模型转换失败
    ResultRequestCanceled(900,           "请求被主动取消"),      // 请求被主动取消
    ResultPostParamsError(900,          "请求参数有误(验证码, 账号密码不正确等)"),      // 请求错误: 验证码, 账号密码不正确等
    ResultNoNetwork(900,                 "无网络连接(蜂窝数据以及Wifi都连不上)"),
    ResultError(900,                     "请求错误: 请求超时、URL地址无效、其他未知错误等");

	private int    code;       // 响应码
	private String msg;        // 响应码信息

	private HttpStatusResult(int code, String msg) {
		setCode(code); 
		setMsg(msg);
	}

	// 根据状态码查找状态信息，未找到时返回 ResultError
	public static HttpStatusResult getMsg(int code) {
		for (HttpStatusResult c : HttpStatusResult.values()) {
			if (code == c.getCode()) {
				return c;
			}
		}
		return HttpStatusResult.ResultError;
	}

	//code and msg get and set method

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Enum constants are shared, so changing code or msg here affects every user, and later getMsg
	 * lookups match against the new code.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
