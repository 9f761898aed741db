package com.veldanix.yx.model.utils;

import java.util.regex.Pattern;

public class StringUtils {
    /**
     * CHINESE matches one CJK ideograph in U+4E00–U+9FA5; containsSpace finds any whitespace
     * character.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean containsChinese(String text) {
        return CHINESE.matcher(text).find();
    }

    public static boolean containsSpace(String text) {
        return Pattern.compile("\\s").matcher(text).find();
    }
}
