package com.veldalor.cjzx.mobileerp.Utils;

import java.security.MessageDigest;

public class MD5 {
    /** 32 位小写十六进制 */
    public static String toMd5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            // Checked digest and encoding exceptions are wrapped. A null text also ends up here,
            // as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
