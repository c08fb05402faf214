package com.xl.wehayoo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xl.wehayoo";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 465;
  public static final String VERSION_NAME = "v3.0.5";
  public static final String COMMIT_ID = "20f718c313e9";
  public static final String BUILD_ID = "32af9840";
}
