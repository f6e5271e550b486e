package ru.sollano.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "ru.chotam.app";

  public static final String BUILD_TYPE = "debug";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "0.1.0";

  public static final String API_BASE_URL = "";

  public static final String MET_NO_URL = "https://api.met.no/weatherapi/locationforecast/2.0/compact";
}
