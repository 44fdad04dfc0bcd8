/*
 * Formats a minute count for display: 59 gives 59分钟, and 125 gives 2小时5分钟.
 */
package com.qualaro.tool;

public class ComUtils {

    /** 分钟数转为"N小时M分钟"，不满一小时为"M分钟" **/
    public static String miniteToStrTime(long minutes) {
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }
}
