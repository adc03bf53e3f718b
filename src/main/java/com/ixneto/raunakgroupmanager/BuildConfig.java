package com.ixneto.raunakgroupmanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ixneto.raunakgroupmanager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "client";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0";
  public static final String BASE_URL = "https://api.config-host.example/api-config/client/manager.json";
  public static final String BUILDER_ID = "1";
}
