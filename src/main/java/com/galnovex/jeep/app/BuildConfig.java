package com.galnovex.jeep.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galnovex.jeep.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2197;
  public static final String VERSION_NAME = "1.1.82";
}
