package com.ta.utdid2.android.utils;

/**
 * Stand-in for UTDID's StringUtils (the library is not served by a registry): the one helper the
 * app calls.
 */
public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
