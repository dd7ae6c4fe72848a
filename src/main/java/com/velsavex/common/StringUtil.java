/*
 * Gives a null-safe check that treats whitespace-only strings as blank.
 */
package com.velsavex.common;

public final class StringUtil {

	public static boolean isBlank(String str) {
		return str == null || str.trim().isEmpty();
	}
}
