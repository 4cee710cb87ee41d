/*
 * Defines integer codes for the video platform. The first group holds web-service results that
 * VideoUtil compares against WebServiceHelper return values: -1 timeout, 0 server error, 1
 * success, and 1001–1018 for specific failures. A separate 100–105 range covers SDK outcomes for
 * playing, closing, disconnecting and the defender.
 */
package com.veldalor.cjzx.mobileerp.Utils;

public class VideoWebServiceErrorCode {
	/***********************************************************************
	 * ERROR CODE FOR Platform system
	 **********************************************************************/
	public static final int TimeOut = -1; // 超时
	/**
	 * ServerError is 0 and OK is 1, so an int left at its default of 0 never equals OK.
	 */
	public static final int ServerError = 0; // 服务器异常
	public static final int OK = 1; // 成功
	public static final int PhoneAlreadyRegisted = 1001; // 手机已被注册
	public static final int PrePasswordNotCorrect = 1002; // 用户前一次密码不正确
	public static final int SessionInvalid = 1003; // Session过期
	public static final int PhoneAuthCodeNotCorrect = 1004; // 验证码错误
	public static final int AccountAlreadyExists = 1005; // 用户名已存在
	/**
	 * isPhoneNumberExists returns false only for this code.
	 */
	public static final int PhoneNumberNotExsit = 1006; // 注册时，手机号码不存在
	public static final int RandomAuthDataNotCorrect = 1007; // 随机验证信息错误
	public static final int SendPhoneAuthCodeFailed = 1008; // 发送手机验证码通知失败
	/**
	 * Codes with no branch in VideoUtil.errorCode, like this one, show no message there and make
	 * that method return true.
	 */
	public static final int LoginFailed = 1009; // 登陆失败
	public static final int ParamInvalid = 1010; // 参数无效
	public static final int PasswordNotCorrect = 1011; // 密码错误
	public static final int RECORD_IS_NULL = 1012;// 数据为空
	public static final int DEVICE_NOT_EXIT = 1013;// 设备不存在
	public static final int DEVICE_NOT_ADDED = 1014;// 设备未绑定
	/**
	 * isAccountExists returns false only for this code.
	 */
	public static final int USER_NOT_EXIST = 1015;// 用户不存在
	public static final int DEVICE_IS_ADDED = 1016; // 设备已经被其他用户绑定
	public static final int DEVICE_IS_ADDED_SELF = 1017; // 设备已经被自己绑定
	public static final int DEVICE_ADD_OFFLINE = 1018; // 设备已经不在线
	
	
	/***********************************************************************
	 * ERROR CODE FOR Platform SDK
	 **********************************************************************/
	public static final int PLAY_SUCCESS = 100; // 打开视频成功
	/**
	 * The numbering is not in order of meaning: 101 means closed and 102 means failed.
	 */
	public static final int PLAY_FAILED = 102; // 打开视频失败
	public static final int CLOSE_SUCCESS = 101; // 关闭视频成功
	public static final int DISCONNECT = 103; // 连接断开
	public static final int DEFENDER_SUCCESS = 104;
	public static final int DEFENDER_FAILEED = 105; 


}
