/*
 * Treats null, blank text and empty maps as empty, and reads numbers from loosely typed values,
 * with an empty value reading as 0.
 */
package com.qualaro.tool;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 空值判断及数字转换
 **/
public class NullUtil {

    /** null、空白字符串、空Map都算空 **/
    public static boolean isNull(Object o) {
        if (o instanceof Map) {
            return ((Map) o).isEmpty();
        }
        // Anything that is not a map is judged by its trimmed toString, so "0" counts as present.
        return o == null || o.toString().trim().isEmpty();
    }

    public static boolean isNotNull(Object o) {
        return !isNull(o);
    }

    /** 空值为0 **/
    public static long getLong(Object o) {
        return isNull(o) ? 0 : Long.parseLong(o.toString().trim());
    }

    /** 空值为0 **/
    public static int getInt(Object o) {
        return isNull(o) ? 0 : Integer.parseInt(o.toString().trim());
    }

    /** 科学计数法或小数（如"1.2E3"、"12.5"）转为long，小数部分舍去 **/
    public static long getLong4E(String s) {
        // longValue drops the fraction toward zero: 12.5 gives 12, and -12.5 gives -12.
        return new BigDecimal(s.trim()).longValue();
    }
}
