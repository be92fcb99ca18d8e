package com.lorlaza.realtime;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorlaza.realtime";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "apkRm";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String APP_NAME = "vca";
  public static final String APP_CHANNEL = "android";
  public static final String BUGLY_ID = "YOUR_BUGLY_ID";
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
  public static final String SHAN_YAN_KEY = "YOUR_SHAN_YAN_KEY";
  public static final boolean isTouTiao = false;
  public static final String PROMOTIONCHANNEL = "android";
}
