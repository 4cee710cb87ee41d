/*
 * Passes the hsy service's password digests to the app's MD5.toMd5 so both use one routine.
 */
package com.mm.android.hsy.webservice;

import com.veldalor.cjzx.mobileerp.Utils.MD5;

/** 密码摘要：MD5 十六进制串（UTF-8） */
public class MD5Helper {
	public static String encode(String text) {
		return MD5.toMd5(text);
	}
}
