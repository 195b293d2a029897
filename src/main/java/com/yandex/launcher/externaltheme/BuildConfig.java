package com.yandex.launcher.externaltheme;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yandex.launcher.externaltheme.wot";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wot";
  public static final int VERSION_CODE = 30004085;
  public static final String VERSION_NAME = "1.0.2";
  public static final String LAUNCHER_PACKAGE_NAME = "com.yandex.launcher";
  public static final boolean LOG_ENABLED = false;
  public static final boolean METRIKA_ENABLED = true;
  public static final String METRIKA_ID = "YOUR_METRIKA_API_KEY";
  public static final String PLAY_MARKET_URL_S = "https://redirect.appmetrica.yandex.com/serve/889536992424045176";
}
