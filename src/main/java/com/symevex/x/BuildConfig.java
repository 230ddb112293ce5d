package com.symevex.x;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.symevex.x";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kelaiXianshang";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "V1.11.1";
  // Fields from product flavor: kelaiXianshang
  public static final String FLAVOR_client = "xianshang";
  public static final String FLAVOR_type_line = "kelai";
}
