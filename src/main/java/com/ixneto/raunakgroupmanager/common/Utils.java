/*
 * Static helpers for number parsing, form validation, month names and debug logging; the parsers
 * return 0 instead of throwing on bad input.
 */
package com.ixneto.raunakgroupmanager.common;

import android.util.Log;
import android.util.Patterns;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

public class Utils {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static int convertToInt(Object value) {
        try {
            // String.valueOf turns null into "null", which fails to parse and gives 0; fractions
            // are cut toward zero, so "3.9" gives 3 and "-3.9" gives -3.
            return (int) Float.parseFloat(String.valueOf(value).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float convertToFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isValidEmail(String email) {
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidMobile(String mobile) {
        // Blank input is rejected first; otherwise the text must be exactly ten digits, with no
        // spaces, signs or country code.
        return !isEmpty(mobile) && mobile.matches("\\d{10}");
    }

    public static String getMonthName(int month) {
        // month is 1-based, so 1 gives the short name of January in the default locale.
        return new DateFormatSymbols().getShortMonths()[month - 1];
    }

    public static String[] convertToStringArray(ArrayList<String> list) {
        return list.toArray(new String[list.size()]);
    }

    public static void println(String msg) {
        Log.d("RaunakGroupManager", msg);
    }
}
