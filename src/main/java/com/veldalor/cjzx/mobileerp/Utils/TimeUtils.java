/*
 * Converts yyyy-MM-dd strings to epoch milliseconds and compares two of them, treating equal dates
 * as in order.
 */
package com.veldalor.cjzx.mobileerp.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static long string2Int(String time) {
        long sd = -1;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(time);
            sd = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sd;
    }

    public static boolean compareTime(String startTime, String endTime) {
        long start = string2Int(startTime);
        long end = string2Int(endTime);
        return start <= end;
    }
}
