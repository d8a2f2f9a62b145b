/*
 * Fills placeholders in template text and checks whether a string is written as an integer. The
 * map-based replace swaps each open+key+close token for that key's value. objectToString renders
 * the value, turning null into an empty string and a Date into yyyy-MM-dd HH:mm:ss text. The
 * single-placeholder replace substitutes one token with a given string. The shorter overloads of
 * both use ${ and } as delimiters.
 */
package com.belvefen.starco.utils;

import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class StringUtils {

    public static String replace(String content, Map<String, Object> replaceParamMap) {
        return replace(content, "${", "}", replaceParamMap);
    }

    public static String replace(String content,  String open, String close, Map<String, Object> replaceParamMap) {
        // Null or empty content, or content lacking the open or close marker, comes back unchanged
        // before the map is read.
        if (content == null || "".equals(content)) {
            return content;
        }
        if (open != null) {
            if (content.indexOf(open) == -1) {
                return content;
            }
        }
        if (close != null) {
            if (content.indexOf(close) == -1) {
                return content;
            }
        }
        String result = content;
        Set<String> keySet = replaceParamMap.keySet();
        Iterator<String> iterator = keySet.iterator();
        // Keys are applied in turn to the running result in the map's iteration order, so a value
        // containing a later key's token gets replaced as well. For example, "Hi ${name}" with
        // name mapped to Ann gives "Hi Ann".
        while (iterator.hasNext()) {
            String key = iterator.next();
            result = result.replace(String.format("%s%s%s", open, key, close), objectToString(replaceParamMap.get(key)));
        }
        return  result;
    }

    public static String objectToString(Object object){
        if (object == null) {
            return "";
        }
        if (object instanceof Date) {
            return DateUtils.formatDate((Date) object, "yyyy-MM-dd HH:mm:ss");
        }
        return String.valueOf(object);
    }

    public static String replace(String content, String placeholder, String replacement) {
        return replace(content, "${", "}", placeholder, replacement);
    }

    public static String replace(String content,  String open, String close, String placeholder, String replacement) {

        // Does no checks of its own and replaces every occurrence of the token.
        return content.replace(String.format("%s%s%s", open, placeholder, close), replacement);
    }

    /**
     * 判断是否为整数
     *
     * @param str 传入的字符串
     * @return 是整数返回true, 否则返回false
     */
    public static boolean isInteger(String str) {
        // At least one digit is required, so an empty string or a lone sign does not match. Length is
        // unbounded, so values beyond int range also match.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        return pattern.matcher(str).matches();
    }


}
