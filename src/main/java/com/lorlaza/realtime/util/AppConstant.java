/*
 * Holds app-wide constants: two API base addresses, two policy page addresses, a numeric id and a
 * set of short string keys.
 */
package com.lorlaza.realtime.util;

public class AppConstant {

    /***
     * 腾讯SDK 客户端
     */
    public static final int CAST_APP_ID = 0;
    /**
     * These base addresses carry no trailing slash, while the fixed paths in APIService begin with
     * one, so joining them yields a single slash.
     */
    public static final String NORMAL_URL = "https://api.example";
    public static final String TEST_URL = "https://api-test.example";

    //baseurl key
    public static final String API_URL = "api_url";
    public static final String FIRST_OPEN="first_open";//是否第一次打开
    public static final String URL="url";
    public static final String PRIVACY_URL="https://files.example/voice/policy/privacy.html";
    public static final String SERVICE_URL="https://files.example/voice/policy/userSupport.html";

    public static final String MINE_RECORD="minerecord";
    public static final String MAP_TYPE="map_type";
    public static final String  NO_REMIND_SEND= "no_remind_send";//跳过发送二次确认
    public static final String FIRST_HOME_PAGE = "first_home_page";
    public static final String AUDIO_DELAY="AUDIO_DELAY";
    public static final String JS="js";
    public static final String ADD_APPS="add_apps";

    public static final String pcmCache="pcmCache";
}
