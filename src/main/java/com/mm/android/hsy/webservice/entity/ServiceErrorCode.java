package com.mm.android.hsy.webservice.entity;

/**
 * OK is 1 and 0 means server error, so a zero value should not be read as success; TimeOut is -1
 * and is also used for JSON parse failures. Business errors run from 1001 to 1018.
 */
public class ServiceErrorCode {
	/*
	 * @brief 服务端返回码定义
	 */

	/* 服务器错误 */
	public static final int OK = 1;
	public static final int ServerError = 0;	// 服务器错误
	public static final int TimeOut = -1;  //超时 或者 json解析错误
	
	/* 账户管理相关返回码 */
	public static final int PhoneAlreadyRegisted	= 1001;	// 手机号已注册
	public static final int PrePasswordNotCorrect	= 1002;	// 重置密码时的原密码错误
	public static final int SessionInvalid			= 1003;	// 会话无效
	public static final int PhoneAuthCodeNotCorrect	= 1004;	// 手机验证码错误
	public static final int AccountAlreadyExists	= 1005;	// 注册账户已存在
	public static final int PhoneNumberNotExsit		= 1006;	// 要重置密码的手机号不存在
	public static final int RandomAuthDataNotCorrect= 1007;	// 随机认证串错误
	public static final int SendPhoneAuthCodeFailed	= 1008;	// 发送手机验证码失败
	public static final int LoginFailed				= 1009;	// 登录失败
	public static final int ParamInvalid			= 1010;	// 参数不合法
	public static final int PasswordNotCorrect		= 1011;	// 密码错误
	
	/* 设备管理相关返回码 */
	public static final int RECORD_IS_NULL			= 1012;	// 记录为空
	public static final int DEVICE_NOT_EXIT			= 1013;	// 添加不存在的新设备
	public static final int DEVICE_NOT_ADDED		= 1014;	// 删除设备时，该设备对应用户未添加
	
	/* 设备相关返回码 */
	public static final int USER_NOT_EXIST			= 1015;	// 用户不存在
	public static final int DEVICE_IS_ADDED			= 1016;	// 设备已添加给该用户
	public static final int DEVICE_IS_ADDED_SELF	= 1017; // 自己已添加该设备，不要重复添加
	public static final int DEVICE_ADD_OFFLINE		= 1018;	// 设备不在线，无法添加
}
