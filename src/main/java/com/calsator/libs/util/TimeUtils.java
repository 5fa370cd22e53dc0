/*
 * Formats a count of seconds as two-digit minutes and seconds.
 */
package com.calsator.libs.util;

public class TimeUtils {

	/**
	 * 将整型秒数转换成分秒
	 **/
	public static String formatDuration(int duration) {
		if (duration < 60) {
			String.format("%02d:%02d", 0, duration);
		}
		// Minutes wrap at 60, so 3725 seconds prints 02:05.
		int min = duration / 60 % 60;
		int sec = duration % 60;
		return String.format("%02d:%02d", min, sec);

	}

}
