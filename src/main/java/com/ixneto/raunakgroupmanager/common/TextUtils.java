/*
 * Null-tolerant string checks: isEmpty treats null and whitespace-only text as empty,
 * compareStrings is false whenever the first value is null, and containsString ignores case.
 */
package com.ixneto.raunakgroupmanager.common;

public class TextUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean compareStrings(String first, String second) {
        return first != null && first.equals(second);
    }

    public static String getUsableString(String str) {
        return isEmpty(str) ? "" : str;
    }

    public static boolean containsString(String str, String search) {
        return str != null && search != null && str.toLowerCase().contains(search.toLowerCase());
    }
}
