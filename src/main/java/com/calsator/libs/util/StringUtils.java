package com.calsator.libs.util;

import android.text.TextUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 普通字符串操作工具类
 */
public class StringUtils {

    /**
     * Maps null, whitespace-only and the literal text "null" to an empty string; any other value
     * comes back untrimmed.
     */
    public static String nullToEmpty(String value) {
        if (value == null || value.trim().length() < 1 || value.equals("null")) {
            value = "";
        }
        return value;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() < 1 || str.equals("null");
    }

    /**
     * Returns 0 for anything that is not plain ASCII digits, so signs and spaces are rejected, and
     * for digit strings too large for an int.
     */
    public static int parseIntSafe(String num) {
        if (num == null || num.trim().length() < 1 || !isDigits(num)) {
            return 0;
        }
        try {
            return Integer.parseInt(num);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isDigits(String num) {
        // Needs the whole string to be digits, since matches() anchors at both ends.
        Pattern p = Pattern.compile("[0-9]+");
        Matcher m = p.matcher(num);
        return m.matches();
    }

    public static String floatToString(float num) {
        return String.valueOf((int) num);
    }

    /**
     * An empty or null base is returned unchanged. Otherwise the separator is "&" when a query
     * string is already present, else "?".
     */
    public static String appendParam(String baseUrl, String param) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + param;
    }

    /**
     * Replaces each key literally, in the map's iteration order, so a value containing another key
     * may be replaced again. A null value replaces its key with an empty string.
     */
    public static String replaceMacros(String content, Map<String, String> macros) {
        if (isBlank(content) || macros == null || macros.isEmpty()) {
            return content;
        }
        for (Map.Entry<String, String> entry : macros.entrySet()) {
            content = content.replace(entry.getKey(), nullToEmpty(entry.getValue()));
        }
        return content;
    }

    /**
     * Builds a new array and leaves the input untouched; null or empty input is returned as is.
     */
    public static String[] replaceMacros(String[] content, Map<String, String> macros) {
        if (content == null || content.length < 1) {
            return content;
        }
        String[] newContent = new String[content.length];
        for (int i = 0; i < content.length; i++) {
            newContent[i] = replaceMacros(content[i], macros);
        }
        return newContent;
    }

}
