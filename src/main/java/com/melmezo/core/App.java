/*
 * A static holder that init fills with the application and the store and channel strings; the
 * getters read them back, and isLogin asks UserDataManager.
 */
package com.melmezo.core;

import android.app.Application;
import android.content.Context;

import com.melmezo.core.utils.UserDataManager;

/**
 * Holds the application and the channel values the request builders send with every call.
 */
public class App {
    private static Application application;
    /**
     * Empty strings until init runs.
     */
    private static String appStore = "";
    private static String promotionChannel = "";

    public static void init(Application app, boolean isDebug, int innerVersion, String outerVersion,
                            String store, String channel, String appName) {
        application = app;
        appStore = store;
        promotionChannel = channel;
    }

    public static Context getContext() {
        // Throws NullPointerException if init has not run, because application is still null.
        return application.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }

    public static String getAppStore() {
        return appStore;
    }

    public static String getPromotionChannel() {
        return promotionChannel;
    }

    public static boolean isLogin() {
        return UserDataManager.getInstance().isLogin();
    }
}
