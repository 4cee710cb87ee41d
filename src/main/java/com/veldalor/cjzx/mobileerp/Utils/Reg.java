/*
 * Input format checks; at present one check for mainland mobile numbers.
 */
package com.veldalor.cjzx.mobileerp.Utils;

import java.util.regex.Pattern;

/** 格式校验 */
public class Reg {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 中国大陆手机号：1 开头的 11 位数字 */
    public static boolean isMobile(String mobile) {
        // Null is rejected, and surrounding spaces are trimmed first, so " 13800138000 " passes
        // while a 12-digit number fails.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }
}
