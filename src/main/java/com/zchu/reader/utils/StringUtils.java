/*
 * Blank means null, empty, or made only of characters trim() removes, which are those up to
 * U+0020; for example, " " is blank.
 */
package com.zchu.reader.utils;

public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
