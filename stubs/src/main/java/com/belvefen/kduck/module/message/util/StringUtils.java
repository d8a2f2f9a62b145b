/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.message.util;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers of the message module; templates name their values as ${name}.
 */
public final class StringUtils {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)}");

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The template with each ${name} whose name is a key of the map replaced by its value (a null
     * value by nothing); placeholders of other names stay as they are. A null template gives null.
     */
    public static String replace(String template, Map<String, String> paramMap) {
        if (template == null || paramMap == null || paramMap.isEmpty()) {
            return template;
        }
        Matcher matcher = PLACEHOLDER.matcher(template);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String name = matcher.group(1);
            String value;
            if (paramMap.containsKey(name)) {
                value = paramMap.get(name) == null ? "" : paramMap.get(name);
            } else {
                value = matcher.group();
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
