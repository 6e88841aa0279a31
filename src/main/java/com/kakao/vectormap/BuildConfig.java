package com.kakao.vectormap;

public final class BuildConfig {
  public static final String SDK_VERSION = "2.2.1";

  public static final String FLAVOR = "open";

  public static final boolean OPEN = true;

  public static final boolean INHOUSE = false;

  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.kakao.vectormap";

  public static final String BUILD_TYPE = "release";

  public static final String ENGINE_HASH = "984b470bd";

  public static final String SDK_HASH = "c0be1dcd";
}
