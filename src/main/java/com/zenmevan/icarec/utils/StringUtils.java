/*
 * String helpers for combining values with fallbacks and for validating input. Every method except
 * validUrl trims first, so whitespace-only text counts as empty. Phone, zip and email checks
 * delegate to regex patterns held in ConstantStrings. Only isNullorEmpty accepts null; the others
 * call trim on their argument directly.
 */
package com.zenmevan.icarec.utils;

import com.zenmevan.icarec.common.ConstantStrings;

import java.util.regex.Pattern;

public class StringUtils {

    private StringUtils(){}

    /**
     * @return a string composed of str1 and str2 separated by the delimiter.
     * In case any of them is the empty string, the other is returned. In case both of them are empty, the alternative string is returned
     * */
    public static String getCompoundString(String str1, String str2 , String altStr , String delimiter){

        // Arguments are str1, str2, altStr, delimiter: ("a", " ", "N/A", "/") returns "a", ("a",
        // "b", "N/A", "/") returns "a/b", and ("", " ", "N/A", "/") returns "N/A"; the non-empty
        // value is returned untrimmed.
        if (str1.trim().equals("") || str2.trim().equals("")){
            if (!str1.trim().equals(""))
                return str1;
            else if (!str2.trim().equals(""))
                return str2;
            else
                return altStr;
        }
        return str1 + delimiter + str2;

    }

    public static String getSingleString(String strVal , String altStr){
       // strVal is returned untrimmed whenever it has any non-space text.
       return strVal.trim().equals("")? altStr : strVal;
    }

    public static boolean isNumeric(String strVal) {
        if (strVal.trim().equals(""))
            return false;
        try {
            // Integer.valueOf accepts an optional sign and rejects anything outside the int range,
            // so "-12" is numeric but "3000000000" and "1.5" are not.
            Integer.valueOf(strVal.trim());
        } catch (Exception excpt) {
            return false;
        }
        return true;
    }

    public static boolean validPhone(String phone) {
        // String.matches must match the whole trimmed string, not just part of it.
        if (phone.trim().matches(ConstantStrings.REGEX_PHONE)) return true;
        return false;
    }

    public static boolean validZipCode(String postalcode) {
        if (postalcode.trim().matches(ConstantStrings.REGEX_ZIP)) return true;
        return false;
    }

    public static boolean validEmail(String mail) {
        if (mail.trim().matches(ConstantStrings.REGEX_EMAIL)) return true;
        return false;
    }

    public static boolean isNullorEmpty(String strVal) {
        return strVal == null || strVal.trim().equals("");
    }

    public static boolean validUrl(String url) {
        try {
            Pattern p = Pattern.compile("(http|https)://([a-zA-Z0-9.:]|%[0-9A-Za-z]|/[\\w-]*+)*");
            return p.matcher(url).matches();
        } catch (RuntimeException ex) {
            return false;
        }
    }
}
