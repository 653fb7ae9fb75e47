/*
 * True for null or for zero length; a single space counts as content.
 */
package com.jalrazo.aaa.sdk.util;

public class Utils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
