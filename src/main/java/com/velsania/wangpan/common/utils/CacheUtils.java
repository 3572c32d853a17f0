/*
 * Gives typed access to two named preference stores, "config" and "user", by passing each call to
 * the inherited get and put.
 */
package com.velsania.wangpan.common.utils;

import kelvin.framework.model.SharedPreferencesHelper;

/**
 * 本地缓存：config（应用配置）和 user（登录用户）两个存储
 */
public class CacheUtils extends SharedPreferencesHelper {

    private CacheUtils(String fileName) {
        super(fileName);
    }

    /**
     * 应用配置存储
     */
    public static CacheUtils getConfig() {
        // Each call builds a new helper over the same store name, so a caller need not hold on to
        // one.
        return new CacheUtils("config");
    }

    /**
     * 用户存储，退出登录时清空
     */
    public static CacheUtils getUser() {
        return new CacheUtils("user");
    }

    public String getString(String key, String def) {
        // The cast throws ClassCastException if the key holds a value of another type.
        return (String) get(key, def);
    }

    /**
     * value为null时删除该项
     */
    public void putString(String key, String value) {
        put(key, value);
    }

    public boolean getBoolean(String key, boolean def) {
        return (Boolean) get(key, def);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }
}
