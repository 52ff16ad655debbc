package com.client.irrigerconnect;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.client.irrigerconnect";
  public static final String BUILD_TYPE = "production";
  public static final String FLAVOR = "connect";
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "4.9.10";
  // Fields from build type: production
  public static final String BASE_URL = System.getProperty("irriger.base_url", "https://www.field-service.example/Webservices/Apps/Cliente/public/");
  public static final String BASE_URL_WEBVIEW = "https://www.field-service.example/Webservices/Apps/Webviews/";
}
