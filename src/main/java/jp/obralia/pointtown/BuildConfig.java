package jp.obralia.pointtown;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "jp.obralia.pointtown";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 294;
  public static final String VERSION_NAME = "3.31.4";
  public static final String ADJUST_ENV = "production";
  public static final String API_HOST = "www.rewards-portal.example";
  public static final String MAX_REWARDED_UNIT_ID_A = "YOUR_MAX_REWARDED_UNIT_ID_A";
  public static final String MAX_REWARDED_UNIT_ID_B = "YOUR_MAX_REWARDED_UNIT_ID_B";
  public static final String WEBSITE_HOST = "www.rewards-portal.example";
  public static final String APP_LOVIN_BANNER_AD_UNIT_ID_PEDOMETER_DETAIL_FOOTER_ADAPTIVE = "YOUR_APP_LOVIN_BANNER_AD_UNIT_ID_FOOTER";
  public static final String APP_LOVIN_BANNER_AD_UNIT_ID_PEDOMETER_DETAIL_RECTANGLE = "YOUR_APP_LOVIN_BANNER_AD_UNIT_ID_RECTANGLE";
}
