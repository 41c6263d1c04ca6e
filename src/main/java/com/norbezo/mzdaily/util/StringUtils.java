/*
 * Lenient integer parsing: the value is obj.toString(), so an Integer 7 gives 7, while null, text
 * such as "12a" or " 5", and numbers beyond int range all give 0.
 */
package com.norbezo.mzdaily.util;

public class StringUtils {

    /**
     * 对象转整数，不是整数时返回0
     */
    public static int toInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        try {
            return Integer.parseInt(obj.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
