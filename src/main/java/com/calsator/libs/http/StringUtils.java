/*
 * Treats null, empty and whitespace-only strings such as "  " as empty.
 */
package com.calsator.libs.http;

/**
 * 空检测工具类
 * 
 */
public class StringUtils {

	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() < 1;
	}
}
