/*
 * Typed reads and writes of single keys, each passed on unchanged to the library class of the same
 * name; a read returns the given default when the key is absent.
 */
package com.melmezo.core.utils;

/**
 * Default SharedPreferences, through AndroidUtilCode's SPStaticUtils.
 */
public final class SPStaticUtils {
    public static boolean getBoolean(String key, boolean defaultValue) {
        return com.blankj.utilcode.util.SPStaticUtils.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return com.blankj.utilcode.util.SPStaticUtils.getInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return com.blankj.utilcode.util.SPStaticUtils.getString(key, defaultValue);
    }

    /**
     * One overload per value type; SharedPreferences throws ClassCastException when a key is read
     * with a getter of another type than it was put with.
     */
    public static void put(String key, String value) {
        com.blankj.utilcode.util.SPStaticUtils.put(key, value);
    }

    public static void put(String key, int value) {
        com.blankj.utilcode.util.SPStaticUtils.put(key, value);
    }

    public static void put(String key, boolean value) {
        com.blankj.utilcode.util.SPStaticUtils.put(key, value);
    }

    /**
     * After removal, every getter returns its default for the key.
     */
    public static void remove(String key) {
        com.blankj.utilcode.util.SPStaticUtils.remove(key);
    }
}
