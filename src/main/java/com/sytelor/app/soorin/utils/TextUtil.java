package com.sytelor.app.soorin.utils;

/**
 * Text helpers for user input.
 */
public class TextUtil {

    /** Turns Persian (U+06F0..) and Arabic-Indic (U+0660..) digits into ASCII digits. */
    public static String normalizeDigits(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '\u06f0' && c <= '\u06f9')
                c = (char) ('0' + c - '\u06f0');
            else if (c >= '\u0660' && c <= '\u0669')
                c = (char) ('0' + c - '\u0660');
            out.append(c);
        }
        return out.toString();
    }
}
